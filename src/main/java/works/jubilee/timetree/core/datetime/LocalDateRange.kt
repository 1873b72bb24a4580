package works.jubilee.timetree.core.datetime

import org.threeten.bp.LocalDate

/**
 * A range of values of type LocalDate.
 */
data class LocalDateRange(

    override val start: LocalDate,

    override val endInclusive: LocalDate,

    private val stepDays: Long = 1,
) : Iterable<LocalDate>, ClosedRange<LocalDate> {

    /**
     * Number of LocalDate within the range.
     */
    val daysCount: Int = (endInclusive.toEpochDay() - start.toEpochDay() + 1).toInt()

    /**
     * @see Iterable.iterator
     */
    override fun iterator(): Iterator<LocalDate> = LocalDateIterator(start, endInclusive, stepDays)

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
