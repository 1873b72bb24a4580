/*
 * Walks forward from the start date in fixed day steps and yields each date up to and including
 * the end date; each call captures the current date before advancing.
 */
package works.jubilee.timetree.core.datetime

import org.threeten.bp.LocalDate

/**
 * A simple iterator implementation for date ranges.
 */
class DateIterator(
    val startDate: LocalDate,
    private val endDateInclusive: LocalDate,
    private val stepDays: Long,
) : Iterator<LocalDate> {
    private var currentDate: LocalDate = startDate

    override fun hasNext(): Boolean = currentDate <= endDateInclusive

    override fun next(): LocalDate {
        val nextDate = currentDate
        currentDate = currentDate.plusDays(stepDays)
        return nextDate
    }
}
