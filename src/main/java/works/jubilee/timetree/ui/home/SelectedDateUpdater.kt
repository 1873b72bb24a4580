/*
 * Picks the date to select for a pager position and writes it straight into the produced LocalDate
 * state. The user's own selection wins if it falls inside that page's date range. Otherwise today
 * is picked when the page is today's month, and the first day of the page's month for any other
 * page.
 */
package works.jubilee.timetree.ui.home

import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import org.threeten.bp.LocalDate
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.toEpochMonth

internal class SelectedDateUpdater(
    private val scope: ProduceStateScope<LocalDate>,
    private val updatedToday: State<LocalDate>,
) {
    suspend operator fun invoke(
        pair: Pair<Int, HomeMonthlyCalendarViewModel.State>,
    ) {
        val (pagerPosition, state) = pair
        val calendarDateRange = CalendarDateRange.fromNumMonths(
            pagerPosition,
            state.calendarDisplayConfig.firstDayOfWeek,
        )
        val userSelectedDate = state.userSelectedDate
        // A user selection outside this page's range is discarded, so paging away from it falls
        // back to the defaults below.
        val targetDate: LocalDate? = if (userSelectedDate != null) {
            val currentUserSelectedDate = userSelectedDate.takeIf {
                calendarDateRange.contains(it)
            }
            currentUserSelectedDate
        } else null
        if (targetDate != null) {
            scope.value = targetDate
            return
        }
        val todayValue = HomeMonthlyCalendarViewModel.getTodayValue(updatedToday)
        // Positions count months from the month of epoch day 0, so position 2 yields the first day
        // of the month two months later. The same count is compared with today's epoch month.
        val nextDate =
            if (pagerPosition == todayValue.toEpochMonth) {
                // The page shows the current month: select today.
                todayValue
            } else {
                // Else, select the first date of the page's month.
                LocalDate.ofEpochDay(0).plusMonths(pagerPosition.toLong())
            }
        scope.value = nextDate
    }
}
