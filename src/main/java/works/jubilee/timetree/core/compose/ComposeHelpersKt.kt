/*
 * Defines a fallback ComposeHelpers and makes it the default of a static composition local.
 * Composables that read LocalComposeHelpers.current get this fallback unless an ancestor provides
 * another helper.
 */
package works.jubilee.timetree.core.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.toUpperCase
import java.util.Locale
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.core.datetime.toLocalDate

// Fallback used when no helper is provided: default locale, system zone, never an Asian language.
private val defaultHelper = object: ComposeHelpers {
    @Composable
    override fun currentLocale(): Locale {
        return Locale.getDefault()
    }

    override fun currentTime(): Instant {
        return Instant.now()
    }

    override fun currentZoneId(): ZoneId {
        return ZoneId.systemDefault()
    }

    override fun formatDateTime(unixTime: Long, skeleton: DateSkeleton, forLocale: Locale): String {
        // Converts epoch milliseconds to a date in the system zone, then applies the skeleton's
        // pattern. forLocale is never consulted; for example, 0 ms in a UTC zone becomes
        // 1970-01-01.
        return DateTimeFormatter.ofPattern(skeleton.format)
            .format(Instant.ofEpochMilli(unixTime).toLocalDate(ZoneId.systemDefault()))
    }

    @Composable
    override fun isAsianLanguage(): Boolean {
        return false
    }

    @Composable
    override fun isLanguageJp(): Boolean {
        return false
    }

    override fun today(): LocalDate {
        return LocalDate.now()
    }

    override fun upperCased(input: String): AnnotatedString {
        // The resulting text is uppercased with the current locale list.
        return buildAnnotatedString { append(input) }.toUpperCase()
    }
}

/**
 * Because the local is static, providing a different helper recomposes the whole provided subtree
 * instead of only the places that read it.
 */
val LocalComposeHelpers = staticCompositionLocalOf<ComposeHelpers> { defaultHelper }
