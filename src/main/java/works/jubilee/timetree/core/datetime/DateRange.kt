package works.jubilee.timetree.core.datetime

import org.threeten.bp.LocalDate

/**
 * An iterable range of [LocalDate] values from [start] to [endInclusive] with a customizable step.
 */
data class DateRange(override val start: LocalDate, override val endInclusive: LocalDate, private val stepDays: Long = 1) :
    Iterable<LocalDate>, ClosedRange<LocalDate> {
    override fun iterator(): Iterator<LocalDate> {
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
