/*
 * Supplies the composition local that hands out ComposeHelpers, along with its default
 * implementation. Composables read LocalComposeHelpers.current and get defaultHelper unless an
 * ancestor provides another value. The default reads the system clock, zone and locale directly
 * and answers false to both language checks. JvmName makes these top-level members compile into a
 * class named ComposeHelpersKt.
 */
@file:JvmName("ComposeHelpersKt")

package works.jubilee.timetree.core.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.toUpperCase
import java.util.Locale
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import works.jubilee.timetree.core.datetime.DateSkeleton

/**
 * Static local: replacing the provided value recomposes the whole provided subtree rather than
 * tracking individual readers.
 */
val LocalComposeHelpers: ProvidableCompositionLocal<ComposeHelpers> =
    staticCompositionLocalOf { defaultHelper }

/**
 * Read only inside the factory lambda above, which runs when no value is provided, so it is
 * initialized by then even though it is declared later.
 */
private val defaultHelper: ComposeHelpers = object : ComposeHelpers {

    override fun currentTime(): Instant {
        return Instant.now()
    }

    override fun currentZoneId(): ZoneId {
        return ZoneId.systemDefault()
    }

    override fun formatDateTime(
        dateTime: LocalDateTime,
        skeleton: DateSkeleton,
        forLocale: Locale,
    ): String {
        // forLocale is not passed on, so the formatter uses the JVM default locale for text such
        // as month names. A pattern that ofPattern cannot parse throws IllegalArgumentException.
        return DateTimeFormatter.ofPattern(skeleton.format).format(dateTime)
    }

    override fun formatDate(date: LocalDate, skeleton: DateSkeleton, forLocale: Locale): String {
        return DateTimeFormatter.ofPattern(skeleton.format).format(date)
    }

    @Composable
    override fun currentLocale(): Locale {
        return Locale.getDefault()
    }

    override fun today(): LocalDate {
        return LocalDate.now()
    }

    @Composable
    override fun isLanguageJp(): Boolean {
        return false
    }

    override fun upperCased(input: String): AnnotatedString {
        // toUpperCase with no argument uses the current locale list, so the casing can differ by
        // locale.
        return buildAnnotatedString {
            append(input)
        }.toUpperCase()
    }

    @Composable
    override fun isAsianLanguage(): Boolean {
        return false
    }

}
