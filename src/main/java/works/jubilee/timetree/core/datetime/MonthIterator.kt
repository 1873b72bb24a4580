/*
 * Yields year-months from the start up to the inclusive end, adding the fixed month step after
 * each returned value, so January to April with step 2 gives January, then March.
 */
package works.jubilee.timetree.core.datetime

import org.threeten.bp.YearMonth

internal class MonthIterator(val startDate: YearMonth,
                             private val endDateInclusive: YearMonth,
                             private val stepMonths: Long) : Iterator<YearMonth> {
  private var currentDate = startDate
  override fun hasNext() = currentDate <= endDateInclusive
  override fun next(): YearMonth {
    val next = currentDate
    currentDate = currentDate.plusMonths(stepMonths)
    return next
  }
}
