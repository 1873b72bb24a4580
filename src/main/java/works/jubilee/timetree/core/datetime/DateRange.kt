package works.jubilee.timetree.core.datetime

import mh.f_2

/**
 * An iterable range of [f_2] values from [start] to [endInclusive] with a customizable step.
 */
data class DateRange(override val start: f_2, override val endInclusive: f_2, private val stepDays: Long = 1) :
    Iterable<f_2>, ClosedRange<f_2> {
    override fun iterator(): Iterator<f_2> {
        return DateIterator(start, endInclusive, stepDays)
    }

    /**
     * Returns a new DateRange with the specified step.
     */
    fun step(days: Long): DateRange {
        // Only the step changes; the endpoints and daysCount stay the same.
        return DateRange(start, endInclusive, days)
    }

    /**
     * The number of days in the range, inclusive of both endpoints.
     */
    val daysCount: Int = (endInclusive.toEpochDay() - start.toEpochDay() + 1).toInt()

    /**
     * daysCount ignores the step. For example, the 1st to the 10th gives 10, and it drops to zero
     * or below when start is after end.
     */
    override fun toString(): String {
        return "DateRange(start=$start, endInclusive=$endInclusive, daysCount=$daysCount)"
    }
}
