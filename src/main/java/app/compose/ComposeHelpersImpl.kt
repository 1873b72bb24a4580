/*
 * Implements ComposeHelpers by delegating each call to a dependency from ComposeDependencies: the
 * locale manager, clock, zone provider, date formatter and today's date. Nothing is cached here,
 * and every call fetches its dependency again, so results follow the current locale and time.
 */
package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.toUpperCase
import java.util.Locale
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.compose.ComposeDependencies
import works.jubilee.timetree.core.compose.ComposeHelpers
import works.jubilee.timetree.core.compose.asAnnotatedString
import works.jubilee.timetree.core.datetime.DateSkeleton
import androidx.compose.ui.text.intl.Locale as IntlLocale

class ComposeHelpersImpl(
    private val composeInjectComponent: ComposeDependencies
) : ComposeHelpers {
    /**
     * Reads the locale manager's locale at call time, and the Composable annotation limits callers
     * to composition.
     */
    @Composable
    override fun currentLocale(): Locale = composeInjectComponent.localeManager().currentLocale

    /**
     * Calls get() on the injected provider each time, so the returned instant, and the zone below,
     * reflect the moment of the call.
     */
    override fun currentTime(): Instant = composeInjectComponent.currentTime().get()

    override fun currentZoneId(): ZoneId = composeInjectComponent.zoneIdProvider().get()

    override fun formatDate(date: LocalDate, skeleton: DateSkeleton, forLocale: Locale): String =
        composeInjectComponent.dateTimeFormatter().format(date, forLocale, skeleton)

    override fun formatDateTime(dateTime: LocalDateTime, skeleton: DateSkeleton, forLocale: Locale): String =
        composeInjectComponent.dateTimeFormatter().format(dateTime, forLocale, skeleton)

    @Composable
    override fun isAsianLanguage(): Boolean = composeInjectComponent.localeManager().isLanguageAsia

    @Composable
    override fun isLanguageJp(): Boolean = composeInjectComponent.localeManager().isLanguageJp

    override fun today(): LocalDate = composeInjectComponent.today()

    /**
     * Upper-cases using the locale manager's language rather than the device default, which
     * matters for locale-specific case rules such as the Turkish dotted i.
     */
    override fun upperCased(input: String): AnnotatedString = input.asAnnotatedString().toUpperCase(
        LocaleList(IntlLocale(composeInjectComponent.localeManager().language))
    )
}
