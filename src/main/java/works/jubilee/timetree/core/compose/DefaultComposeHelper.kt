/*
 * Gives composables locale checks, the clock and time zone, date formatting and upper-casing
 * through one ComposeHelpers implementation tied to a Context. The locale checks read the
 * composition's configuration, so they must run inside composition. Both format methods share one
 * formatter.
 */
package works.jubilee.timetree.core.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.toUpperCase
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.core.datetime.EventDateFormatter
import android.content.Context
import java.util.Locale

internal class DefaultComposeHelper(
    val context: Context,
) : ComposeHelpers {

    /**
     * Created on first use, so no formatter is built unless a date is formatted.
     */
    private val dateTimeFormatter by lazy {
        EventDateFormatter(context)
    }

    /**
     * Only the language code is compared, so any region counts, e.g. zh-TW matches Chinese.
     */
    @Composable
    override fun isAsianLanguage() = listOf(
        Locale.JAPAN.language,
        Locale.KOREA.language,
        Locale.CHINESE.language
    ).contains(currentLocale().language)

    @Composable
    override fun isLanguageJp() = currentLocale().language == Locale.JAPAN.language

    /**
     * Takes the configuration's first locale. If that list is empty, it falls back to the first
     * adjusted default, and the !! throws if that is empty too.
     */
    @Composable
    override fun currentLocale(): Locale =
        ConfigurationCompat.getLocales(LocalConfiguration.current)[0] ?: LocaleListCompat.getAdjustedDefault()[0]!!

    override fun currentTime(): Instant = Instant.now()

    override fun currentZoneId(): ZoneId = ZoneId.systemDefault()

    override fun formatDate(date: LocalDate, skeleton: DateSkeleton, forLocale: Locale) =
        dateTimeFormatter.format(date, forLocale, skeleton)

    override fun formatDateTime(
        dateTime: LocalDateTime,
        skeleton: DateSkeleton,
        forLocale: Locale
    ) = dateTimeFormatter.format(dateTime, forLocale, skeleton)

    override fun today(): LocalDate = LocalDate.now()

    override fun upperCased(input: String): AnnotatedString =
        buildAnnotatedString { append(input) }.toUpperCase()
}
