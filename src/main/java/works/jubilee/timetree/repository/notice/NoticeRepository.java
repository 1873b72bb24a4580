package works.jubilee.timetree.repository.notice;

import io.reactivex.Single;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import works.jubilee.timetree.model.RssEntry;

public class NoticeRepository {
    private static final String URL_GLOBAL_RSS = "http://%sblog.calendar-app.example/tagged/android/rss";
    private static final String URL_GLOBAL_RSS_HTTPS = "https://%sblog.calendar-app.example/tagged/android/rss";

    private static final String URL_PUBLIC_CALENDAR_RSS = "https://public-calendars-blog.calendar-app.example/rss";

    private final NoticeRemoteDataSource noticeRemoteDataSource;

    @Inject
    public NoticeRepository(NoticeRemoteDataSource noticeRemoteDataSource) {
        this.noticeRemoteDataSource = noticeRemoteDataSource;
    }

    public Single<List<RssEntry>> getGlobalNotice(String country) {
        return noticeRemoteDataSource.fetchNotices(buildGlobalRssUrl(country));
    }

    public Single<List<RssEntry>> getPubicCalendarNotice() {
        return noticeRemoteDataSource.fetchNotices(URL_PUBLIC_CALENDAR_RSS);
    }

    private String buildGlobalRssUrl(String country) {
        String ln = Locale.ENGLISH.getLanguage() + "-";
        if (country.equals(Locale.JAPAN.getLanguage())) {
            ln = "";
        } else if (country.equals(Locale.KOREA.getLanguage())) {
            ln = Locale.KOREA.getLanguage() + "-";
        } else if (country.equals(Locale.TAIWAN.getLanguage() + "-" + Locale.TAIWAN.getCountry())) {
            ln = Locale.TAIWAN.getLanguage() + "-" + Locale.TAIWAN.getCountry().toLowerCase() + "-";
        } else if (country.equals(Locale.GERMANY.getLanguage())) {
            return String.format(URL_GLOBAL_RSS_HTTPS, Locale.GERMANY.getLanguage() + "-");
        }
        return String.format(URL_GLOBAL_RSS, ln);
    }
}
