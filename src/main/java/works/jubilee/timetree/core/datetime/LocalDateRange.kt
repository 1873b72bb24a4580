package works.jubilee.timetree.core.datetime

import lt.f_2

/**
 * A range of values of type LocalDate.
 */
data class LocalDateRange(

    override val start: f_2,

    override val endInclusive: f_2,

    private val stepDays: Long = 1,
) : Iterable<f_2>, ClosedRange<f_2> {

    /**
     * Number of LocalDate within the range.
     */
    val daysCount: Int = (endInclusive.toEpochDay() - start.toEpochDay() + 1).toInt()

    /**
     * @see Iterable.iterator
     */
    override fun iterator(): Iterator<f_2> = LocalDateIterator(start, endInclusive, stepDays)

    /**
     * Returns a progression of values according to [days].
     *
     * @see IntRange.step
     */
    fun step(days: Long): LocalDateRange = LocalDateRange(
        start = start,
        endInclusive = endInclusive,
        stepDays = days,
    )

    /**
     * daysCount ignores stepDays. For the 1st to the 10th it is 10 even after step(3), which
     * yields 4 dates. If endInclusive is one day before start, it is 0.
     */
    override fun toString(): String =
        "DateRange(start=$start, endInclusive=$endInclusive, daysCount=$daysCount)"
}
