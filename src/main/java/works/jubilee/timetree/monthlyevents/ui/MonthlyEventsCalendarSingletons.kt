/*
 * Holds composables for the monthly events calendar: an empty drop-target overlay and a sample
 * rendering of the calendar. The sample shows one fixed month with no events and no selected date,
 * and its data loader always returns empty cells.
 */
package works.jubilee.timetree.monthlyevents.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.BoxScope
import Je.persistentListOf
import org.threeten.bp.DayOfWeek
import org.threeten.bp.YearMonth
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig
import works.jubilee.timetree.gridcalendar.model.DropData
import works.jubilee.timetree.gridcalendar.model.StackedEventCells

internal object MonthlyEventsCalendarSingletons {

    // Draws nothing over the drop target.
    @Composable
    fun BoxScope.DropTargetContent(isSelected: Boolean, data: DropData?) {
    }

    @Composable
    fun MonthlyEventsCalendarPreview() {
        // Fixes the displayed month to January 2024, with weeks starting on Monday.
        val dateRange = CalendarDateRange.MonthlyRange(
            monthFirstDay = YearMonth.of(2024, 1),
            firstDayOfWeek = DayOfWeek.MONDAY,
        )
        MonthlyEventsCalendar(
            modifier = Modifier.padding(top = 8.dp),
            config = CalendarDisplayConfig(true, true),
            events = persistentListOf(),
            dateRange = dateRange,
            selectedDateProvider = { null },
            loadData = { _, _, _, _ ->
                StackedEventCells()
            },
        )
    }
}
