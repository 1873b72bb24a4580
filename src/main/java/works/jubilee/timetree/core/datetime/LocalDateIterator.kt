package works.jubilee.timetree.core.datetime

import org.threeten.bp.LocalDate

/**
 * An iterator over a progression of values of type `LocalDate`.
 *
 * @property startDate First element in the progression
 * @property endDateInclusive Last element in the progression
 * @property stepDays Number of days to step over elements of the progression
 */
data class LocalDateIterator(
    val startDate: LocalDate,
    val endDateInclusive: LocalDate,
    val stepDays: Long,
) : Iterator<LocalDate> {

    /**
     * Current date.
     */
    private var currentDate: LocalDate = startDate

    /**
     * @see Iterator.hasNext
     */
    override fun hasNext(): Boolean = currentDate <= endDateInclusive

    /**
     * @see Iterator.next
     */
    override fun next(): LocalDate {
        // Returns the current date before advancing, so startDate is the first element. Example:
        // 1st to 5th with step 2 yields 1st, 3rd, 5th. stepDays must be positive to pass the end.
        val next = currentDate
        currentDate = currentDate.plusDays(stepDays)
        return next
    }

    override fun toString(): String =
        "DateIterator(startDate=$startDate, endDateInclusive=$endDateInclusive, stepDays=$stepDays)"
}
