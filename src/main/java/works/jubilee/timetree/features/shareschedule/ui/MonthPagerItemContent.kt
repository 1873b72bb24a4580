/*
 * Picks the month for one pager page by indexing shownMonths with page, then passes that month and
 * the date range to pagerContent.
 */
package works.jubilee.timetree.features.shareschedule.ui

import androidx.compose.runtime.Composable
import kotlinx.collections.immutable.ImmutableList
import org.threeten.bp.YearMonth
import works.jubilee.timetree.ui.calendar.CalendarDateRange

internal class MonthPagerItemContent(
  private val pagerContent: @Composable (month: YearMonth, CalendarDateRange) -> Unit,
  private val shownMonths: ImmutableList<YearMonth>,
  private val page: Int,
  private val calendarDateRange: CalendarDateRange,
) {
  @Composable
  operator fun invoke() {
    // page must be a valid index into shownMonths, or the list access throws.
    pagerContent(/* month = */ shownMonths[page], calendarDateRange)
  }
}
