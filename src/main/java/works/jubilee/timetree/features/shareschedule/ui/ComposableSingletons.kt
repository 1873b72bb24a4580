/*
 * Holds two composable lambdas that draw the share-schedule monthly calendars with fixed sample
 * data, one for the date-selection tab and one for the share tab. Both use a Monday-start range
 * for January 2024 and the same four selected dates, so the two tabs render from identical input.
 */
package works.jubilee.timetree.features.shareschedule.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import Je.persistentListOf
import Je.persistentSetOf
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig
import works.jubilee.timetree.gridcalendar.model.StackedEventCells

internal object ComposableSingletons {
  val MonthlyEventsSelectDatesPreview =
    @Composable {
      val yearMonth = YearMonth.of(2024, 1)
      // The range is built from a year-month plus the weekday each week starts on.
      val monthlyRange = CalendarDateRange.MonthlyRange(
        yearMonth = yearMonth,
        weekdayStart = DayOfWeek.MONDAY,
      )
      // Only the select-dates calendar takes an events list and a loader; both are empty here, so
      // it draws just the selection marks.
      MonthlyEventsCalendarForShareScheduleSelectDatesTab(
        modifier = Modifier.padding(top = 8.dp),
        calendarDisplayConfig = CalendarDisplayConfig(
          isTimeZoneVisible = true,
          shouldShowDeviceCalendarEvents = true,
        ),
        events = persistentListOf(),
        selectedDates = persistentSetOf(
          LocalDate.of(2024, 1, 12),
          LocalDate.of(2024, 1, 13),
          LocalDate.of(2024, 1, 19),
          LocalDate.of(2024, 1, 23),
        ),
        dateRange = monthlyRange,
        // The preview has no events, so every load yields empty cells.
        loader = { _, _, _, _ -> StackedEventCells() },
      )
    }

  /**
   * The share-tab calendar takes no events or loader, only the display config, the selected dates
   * and the range.
   */
  val MonthlyEventsShareTabPreview =
    @Composable {
      val yearMonth = YearMonth.of(2024, 1)
      val monthlyRange = CalendarDateRange.MonthlyRange(
        yearMonth = yearMonth,
        weekdayStart = DayOfWeek.MONDAY,
      )
      MonthlyEventsCalendarForShareScheduleShareTab(
        modifier = Modifier.padding(top = 8.dp),
        calendarDisplayConfig = CalendarDisplayConfig(
          isTimeZoneVisible = true,
          shouldShowDeviceCalendarEvents = true,
        ),
        selectedDates = persistentSetOf(
          LocalDate.of(2024, 1, 12),
          LocalDate.of(2024, 1, 13),
          LocalDate.of(2024, 1, 19),
          LocalDate.of(2024, 1, 23),
        ),
        dateRange = monthlyRange,
      )
    }
}
