/*
 * Adapts the select-dates tab's monthly calendar to the pager's page-content shape of a month plus
 * a date range. The constructor holds the selection state, display config, current user, and the
 * event, holiday and splitting functions. invoke forwards them, along with the page's date range,
 * to ShareScheduleSelectDatesTabMonthlyCalendar and ignores the month argument. Date taps come
 * back through onDateSelected.
 */
package works.jubilee.timetree.features.shareschedule.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.flow.Flow
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.domain.localuser.LocalUserDomainModel
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.gridcalendar.model.StackedEventCells

internal class SelectDatesTabPagerContent(
  private val selectedDates: ImmutableSet<LocalDate>,
  private val calendarDisplayConfig: CalendarDisplayConfig,
  private val shareScheduleSelectionConfig: ShareScheduleSelectionConfig,
  private val currentUser: LocalUserDomainModel?,
  private val eventsSplitter: suspend (List<CalendarEvent>, YearMonth, DateRange, Int) -> StackedEventCells,
  private val loadEvents: (CalendarDateRange) -> Flow<ImmutableList<CalendarEvent>>,
  private val loadHolidays: (CalendarDateRange) -> Flow<ImmutableSet<LocalDate>>,
  private val onDateSelected: (date: LocalDate, isSelected: Boolean) -> Unit,
) {
  /**
   * currentMonth is accepted only so that invoke fits the (YearMonth, CalendarDateRange)
   * composable shape used for pagerContent; the calendar works from calendarDateRange alone.
   */
  @Composable
  operator fun invoke(
    @Suppress("UNUSED_PARAMETER") currentMonth: YearMonth,
    calendarDateRange: CalendarDateRange,
  ) {
    // The 8.dp horizontal padding comes before fillMaxSize, so the calendar fills the space left
    // inside that inset. onDateSelected is passed as onDateToggled and receives a date and an
    // isSelected flag.
    ShareScheduleSelectDatesTabMonthlyCalendar(
      calendarDateRange = calendarDateRange,
      calendarDisplayConfig = calendarDisplayConfig,
      shareScheduleSelectionConfig = shareScheduleSelectionConfig,
      modifier = Modifier
        .padding(horizontal = 8.dp)
        .fillMaxSize(),
      model = currentUser,
      selectedDates = selectedDates.toImmutableSet(),
      eventsSplitter = eventsSplitter,
      loadEvents = loadEvents,
      loadHolidays = loadHolidays,
      onDateToggled = onDateSelected,
    )
  }
}
