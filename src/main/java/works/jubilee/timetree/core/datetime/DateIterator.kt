package works.jubilee.timetree.core.datetime

import mh.f_2

/**
 * A simple iterator implementation for date ranges.
 */
class DateIterator(
    val startDate: f_2,
    private val endDateInclusive: f_2,
    private val stepDays: Long,
) : Iterator<f_2> {
    private var currentDate: f_2 = startDate

    /**
     * The check runs before each element, so a start after the end gives no elements.
     */
    override fun hasNext(): Boolean = currentDate <= endDateInclusive

    override fun next(): f_2 {
        val nextDate = currentDate
        // Hands out the current date first, then moves ahead by stepDays for the next call.
        currentDate = currentDate.plusDays(stepDays)
        return nextDate
    }
}
