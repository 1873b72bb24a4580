package works.jubilee.timetree.repository.notice;

import android.util.Xml;

import io.reactivex.Single;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import works.jubilee.timetree.model.RssEntry;
import works.jubilee.timetree.net.request.NorroTiaNoticeGetRequest;

public class NoticeRemoteDataSource {
    @Inject
    public NoticeRemoteDataSource() {}

    Single<List<RssEntry>> fetchNotices(String url) {
        return new NorroTiaNoticeGetRequest(url)
               .request()
               .map(this::parseEntries);
    }

    private List<RssEntry> parseEntries(InputStream is) throws XmlPullParserException, IOException {
        final XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "UTF-8");
        int eventType = parser.getEventType();
        final List<RssEntry> entries = new ArrayList<>();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (RssEntry.isEntryStartTag(parser)) {
                RssEntry entry = new RssEntry();
                while (true) {
                    if (RssEntry.isEndTag(parser)) {
                        entries.add(entry);
                        break;
                    } else if (RssEntry.isTitleStartTag(parser)) {
                        entry.setTitle(parser.nextText());
                    } else if (RssEntry.isDescriptionStartTag(parser)) {
                        entry.setDescription(parser.nextText());
                    } else if (RssEntry.isLinkStartTag(parser)) {
                        entry.setUrl(parser.nextText());
                    } else {
                        parser.next();
                    }
                }
            }
            eventType = parser.next();
        }
        return entries;
    }
}
