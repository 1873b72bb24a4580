/*
 * Turns a start date, zone and look-ahead day count into an end date and epoch-millisecond bounds,
 * all computed once at construction.
 */
package birthday

import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.datetime.toInstant

data class IncomingBirthdaysFetchPeriod(val fromDate: LocalDate, val currentTZ: ZoneId, val forwardLookupDays: Int) {
    val fromInMillis = fromDate.toInstant(currentTZ).toEpochMilli()

    val untilDate = fromDate.plusDays(forwardLookupDays.toLong())
    val untilInMillis = untilDate.toInstant(currentTZ).toEpochMilli()
}
