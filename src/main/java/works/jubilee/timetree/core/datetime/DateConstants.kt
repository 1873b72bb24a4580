/*
 * Turns a count of days since the UTC epoch into a Joda LocalDate, and exposes the length of one
 * day in milliseconds.
 */
package works.jubilee.timetree.core.datetime

import java.util.concurrent.TimeUnit
import org.joda.time.DateTimeZone
import org.joda.time.Instant
import org.joda.time.LocalDate
import org.joda.time.MutableDateTime

object DateConstants {
    val MILLIS_OF_DAY = TimeUnit.DAYS.toMillis(1)

    fun localDateFromNumDays(numDaysSinceEpoch: Int): LocalDate {
        val time = MutableDateTime(0L, DateTimeZone.UTC)
        time.addDays(numDaysSinceEpoch)
        val instant = time.toInstant()
        // LocalDate(instant) reads the instant in the default zone, so west of UTC the result can
        // be one day earlier than the UTC day.
        return LocalDate(instant)
    }
}
