package works.jubilee.timetree.core.datetime

import mh.c_2
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants

/**
 * Maps Joda day numbers, Monday 1 through Sunday 7, to c_2 constants. Any other value throws
 * IllegalStateException.
 */
fun DateTime.getDayOfWeek310(): c_2 {
    return when (this.dayOfWeek) {
        DateTimeConstants.MONDAY -> c_2.MONDAY
        DateTimeConstants.TUESDAY -> c_2.TUESDAY
        DateTimeConstants.WEDNESDAY -> c_2.WEDNESDAY
        DateTimeConstants.THURSDAY -> c_2.THURSDAY
        DateTimeConstants.FRIDAY -> c_2.FRIDAY
        DateTimeConstants.SATURDAY -> c_2.SATURDAY
        DateTimeConstants.SUNDAY -> c_2.SUNDAY
        else -> throw IllegalStateException("Invalid day of week")
    }
}
