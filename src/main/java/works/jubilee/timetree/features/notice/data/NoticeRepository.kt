package works.jubilee.timetree.features.notice.data

import android.net.Uri
import notice.NoticeItem
import works.jubilee.timetree.core.core.baseLanguageTag
import works.jubilee.timetree.core.locale.LocaleManager
import app.config3.BuildConfigValues
import java.util.Locale
import javax.inject.Inject

internal class NoticeRepository @Inject constructor(
    private val noticeRemoteDataSource: NoticeRemoteDataSource,
    private val localeManager: LocaleManager,
    private val buildConfigFields: BuildConfigValues,
) {
    companion object {
        private const val URL_ANNOUNCE_RSS =
            "https://timetreeapp.com/intl/%s/apps/newsroom/android/rss.xml"
        private const val URL_ANNOUNCE_RSS_SANDBOX =
            "https://sandbox.timetreeapp.com/intl/%s/apps/newsroom/android/rss.xml"
    }

    private fun buildRssUrl(
        currentLocale: Locale,
    ): String {
        // Only ja, en, ko and de pass through as is. Chinese maps to Taiwan's base tag, and
        // anything else, e.g. "fr", falls back to "en".
        val locale = when (currentLocale.language) {
            Locale.JAPANESE.language,
            Locale.ENGLISH.language,
            Locale.KOREA.language,
            Locale.GERMANY.language -> currentLocale.language

            Locale.CHINESE.language -> Locale.TAIWAN.baseLanguageTag

            else -> Locale.ENGLISH.language
        }
        // Any non-release phase reads the sandbox feed.
        val url = if (buildConfigFields.isReleasePhase) {
            URL_ANNOUNCE_RSS
        } else {
            URL_ANNOUNCE_RSS_SANDBOX
        }
        // The language fills the %s path segment, e.g. "ko" gives
        // ".../intl/ko/apps/newsroom/android/rss.xml".
        return String.format(url, locale)
    }

    private fun RssEntry.toNotice(): NoticeItem {
        return NoticeItem(
            title = title,
            description = descriptionTagStripped,
            url = Uri.parse(url),
        )
    }

    /**
     * The default locale is read again on each call, so a locale change applies to the next fetch.
     */
    suspend fun fetchNotices(
        currentLocale: Locale = localeManager.currentLocale,
    ): List<NoticeItem> {
        return noticeRemoteDataSource.getRssEntries(buildRssUrl(currentLocale))
            .map { it.toNotice() }
    }
}
