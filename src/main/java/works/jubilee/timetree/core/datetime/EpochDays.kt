/*
 * Converts a count of days since 1970-01-01 UTC into a Joda LocalDate and holds the length of a
 * day in milliseconds, 86,400,000.
 */
package works.jubilee.timetree.core.datetime

import org.joda.time.DateTimeZone
import org.joda.time.Instant
import org.joda.time.LocalDate
import org.joda.time.MutableDateTime

object EpochDays {
    fun localDateFromNumDays(numDaysSinceEpoch: Int): LocalDate {
        val time = MutableDateTime(0L, DateTimeZone.UTC)
        time.addDays(numDaysSinceEpoch)
        val instant = time.toInstant()
        return LocalDate(instant)
    }

    val MILLIS_OF_DAY = 24 * 60 * 60 * 1000L
}
