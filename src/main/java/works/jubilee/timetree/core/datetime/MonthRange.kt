/*
 * Models an inclusive span of year-months whose iteration is handed to MonthIterator with the
 * stored step; step builds a new range over the same ends.
 */
package works.jubilee.timetree.core.datetime

import org.threeten.bp.YearMonth

data class MonthRange(override val start: YearMonth,
                      override val endInclusive: YearMonth,
                      private val stepMonths: Long = 1) :
  Iterable<YearMonth>, ClosedRange<YearMonth> {
  /**
   * Counts every month in the span regardless of step, e.g. January to March gives 3; only
   * toString reads it.
   */
  private val monthsCount = endInclusive.toEpochMonth - start.toEpochMonth + 1

  override fun iterator(): Iterator<YearMonth> = MonthIterator(start, endInclusive, stepMonths)

  infix fun step(months: Long) = MonthRange(start, endInclusive, months)

  override fun toString(): String =
    "DateRange(start=$start, endInclusive=$endInclusive, monthsCount=$monthsCount)"
}
