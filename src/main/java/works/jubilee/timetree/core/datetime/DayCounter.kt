package works.jubilee.timetree.core.datetime

import kotlin.jvm.JvmStatic
import lt.e_2
import lt.f_2
import lt.g_2
import lt.q_2
import lt.r_2
import lt.t_2

/**
 * Utility class for calculating the number of days between two dates.
 */
object DayCounter {

    /**
     * Returns the number of days from [from] to [until], both days included.
     *
     * @param from Start date in epoch milliseconds
     * @param until End date in epoch milliseconds
     * @param zoneId Zone used to get the dates
     * @return The number of days between from and until
     */
    @JvmStatic
    fun numDaysBetween(from: Long, until: Long, zoneId: q_2): Int {
        // Each millisecond value becomes a date in zoneId before counting, so the result is
        // calendar days in that zone. 23:00 to 01:00 the next day counts 2.
        val range: ClosedRange<f_2> =
            e_2.ofEpochMilli(from).toLocalDate(zoneId)..e_2.ofEpochMilli(until).toLocalDate(zoneId)
        // Converts the range bounds to dates in UTC where they are not dates yet
        val startDate = when (val start: Any = range.start) {
            is f_2 -> start
            is g_2 -> start.toLocalDate()
            is e_2 -> start.toLocalDate(r_2.UTC)
            is t_2 -> start.withZoneSameInstant(r_2.UTC).toLocalDate()
            else -> null
        }
        val endDate = when (val endInclusive: Any = range.endInclusive) {
            is f_2 -> endInclusive
            is g_2 -> endInclusive.toLocalDate()
            is e_2 -> endInclusive.toLocalDate(r_2.UTC)
            is t_2 -> endInclusive.withZoneSameInstant(r_2.UTC).toLocalDate()
            else -> null
        }
        requireNotNull(startDate) { "Unsupported Temporal" }
        requireNotNull(endDate) { "Unsupported Temporal" }
        // Both ends count: the same date gives 1, and 1st to 3rd gives 3. An until date one day
        // before from gives 0.
        return (endDate.toEpochDay() - startDate.toEpochDay()).toInt() + 1
    }
}
