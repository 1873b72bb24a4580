/*
 * Declares the app-level clock, time zone, date formatting, today's date and locale dependencies
 * that Compose code can obtain. The zone comes through a Provider, so callers can ask for it at
 * the moment they need it instead of holding one value.
 */
package works.jubilee.timetree.core.compose

import javax.inject.Provider
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.datetime.EventDateFormatter
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.locale.LocaleManager

interface ComposeAppComponent {

    fun currentTime(): DateTimeProvider

    fun zoneIdProvider(): Provider<ZoneId>

    fun dateTimeFormatter(): EventDateFormatter

    fun today(): LocalDate

    fun localeManager(): LocaleManager

}
