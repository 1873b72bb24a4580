/*
 * Declares accessors for the current time, date formatting, locale, today's date and time zone.
 * The zone comes through a Provider, so callers can resolve it at each use instead of holding one
 * fixed value.
 */
package works.jubilee.timetree.core.compose

import javax.inject.Provider
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.datetime.EventDateFormatter
import works.jubilee.timetree.core.locale.LocaleManager

interface ComposeDependencies {
    fun currentTime(): DateTimeProvider
    fun dateTimeFormatter(): EventDateFormatter
    fun localeManager(): LocaleManager
    fun today(): LocalDate
    fun zoneIdProvider(): Provider<ZoneId>
}
