package birthday

import lt.f_2
import lt.q_2
import works.jubilee.timetree.core.datetime.toInstant

data class IncomingBirthdaysFetchPeriod(val fromDate: f_2, val currentTZ: q_2, val forwardLookupDays: Int) {
    val fromInMillis = fromDate.toInstant(currentTZ).toEpochMilli()

    /**
     * Example: forwardLookupDays = 7 puts untilDate seven days after fromDate.
     */
    val untilDate = fromDate.plusDays(forwardLookupDays.toLong())
    val untilInMillis = untilDate.toInstant(currentTZ).toEpochMilli()
}
