package works.jubilee.timetree.core.datetime

import org.threeten.bp.DayOfWeek
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants

/**
 * Maps Joda day numbers, Monday 1 through Sunday 7, to DayOfWeek constants. Any other value throws
 * IllegalStateException.
 */
fun DateTime.getDayOfWeek310(): DayOfWeek {
    return when (this.dayOfWeek) {
        DateTimeConstants.MONDAY -> DayOfWeek.MONDAY
        DateTimeConstants.TUESDAY -> DayOfWeek.TUESDAY
        DateTimeConstants.WEDNESDAY -> DayOfWeek.WEDNESDAY
        DateTimeConstants.THURSDAY -> DayOfWeek.THURSDAY
        DateTimeConstants.FRIDAY -> DayOfWeek.FRIDAY
        DateTimeConstants.SATURDAY -> DayOfWeek.SATURDAY
        DateTimeConstants.SUNDAY -> DayOfWeek.SUNDAY
        else -> throw IllegalStateException("Invalid day of week")
    }
}
