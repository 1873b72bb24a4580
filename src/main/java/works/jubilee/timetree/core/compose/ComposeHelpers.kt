/*
 * Gathers clock, time zone, date formatting, locale, language checks and upper-casing behind one
 * interface, so Compose code can read them through a replaceable implementation. The locale and
 * language queries are @Composable and can only be called during composition. The other members
 * can be called from anywhere.
 */
package works.jubilee.timetree.core.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import java.util.Locale
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.datetime.DateSkeleton

interface ComposeHelpers {

    fun currentTime(): Instant

    fun currentZoneId(): ZoneId

    fun formatDateTime(
        dateTime: LocalDateTime,
        skeleton: DateSkeleton,
        forLocale: Locale,
    ): String

    fun formatDate(
        date: LocalDate,
        skeleton: DateSkeleton,
        forLocale: Locale,
    ): String

    @Composable
    fun currentLocale(): Locale

    fun today(): LocalDate

    @Composable
    fun isLanguageJp(): Boolean

    fun upperCased(input: String): AnnotatedString

    @Composable
    fun isAsianLanguage(): Boolean

}
