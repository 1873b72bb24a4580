/*
 * Supplies composable render callbacks that draw nothing, for the grid calendar's renderer slots.
 * GridCalendarRenderMethod groups the row, month-header and day-header slots, each defaulting to a
 * blank lambda. The object holds standalone blank lambdas and a preview of ThemedGridCalendar for
 * January 2024 with Monday as the first day and the 10th as today.
 */
package works.jubilee.timetree.gridcalendar.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.datetime.DayOfWeek
import org.threeten.bp.LocalDate as LocalDate2
import org.threeten.bp.YearMonth as YearMonth2
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig

/**
 * Render callbacks for the grid calendar. Every callback defaults to drawing nothing.
 */
data class GridCalendarRenderMethod(
    val emptyRowRender: @Composable BoxScope.(
        isToday: Boolean, rowOrderInMonth: Int, dateIndexInMonth: Int, dateRangeInRow: DateRange
    ) -> Unit = { _, _, _, _ -> },
    val perMonthHeaderRender: @Composable RowScope.(
        localDate2: LocalDate2, verticalIndex: Int, horizontalIndex: Int
    ) -> Unit = { _, _, _ -> },
    val perDayHeaderRender: @Composable BoxScope.(
        isToday: Boolean, localDate2: LocalDate2, dayOfMonth: Int
    ) -> Unit = { _, _, _ -> },
)

object GridCalendarComposables {
    // Its signature, a date and two Ints, matches perMonthHeaderRender's type, so it can be passed
    // to that slot.
    val emptyDateHeaderRender: @Composable RowScope.(LocalDate2, Int, Int) -> Unit = { _, _, _ -> }
    val emptyDateRender: @Composable BoxScope.(isToday: Boolean, LocalDate2, Int) -> Unit =
        { _, _, _ -> }
    // Parameter names are not part of a Kotlin function type, so this fits the emptyRowRender slot
    // despite naming its parameters dayOfWeek and rowIndex.
    val emptyRowRender: @Composable BoxScope.(
        isToday: Boolean, dayOfWeek: Int, rowIndex: Int, dateRangeInRow: DateRange
    ) -> Unit = { _, _, _, _ -> }

    // Despite the name, this default also draws nothing and has exactly the same type as
    // emptyRowRender.
    val defaultRowRender: @Composable BoxScope.(
        isToday: Boolean, rowOrderInMonth: Int, dateIndexInMonth: Int, dateRangeInRow: DateRange
    ) -> Unit = { _, _, _, _ -> }
    val defaultMonthHeaderRender: @Composable RowScope.(LocalDate2, Int, Int) -> Unit = { _, _, _ -> }
    val defaultDateRender: @Composable BoxScope.(isToday: Boolean, LocalDate2, Int) -> Unit =
        { _, _, _ -> }

    // Takes only a date and one Int, so it does not fit the three-parameter perMonthHeaderRender
    // slot.
    val emptyMonthLabelRender: @Composable RowScope.(LocalDate2, Int) -> Unit = { _, _ -> }
    // Shares its type with emptyDateRender, defaultDateRender and perDayHeaderRender, so any of
    // them can fill a day-header slot.
    val emptyDayRender: @Composable BoxScope.(isToday: Boolean, LocalDate2, Int) -> Unit =
        { _, _, _ -> }

    // Preview content: a monthly calendar for January 2024 starting on Monday.
    internal val themedGridCalendarPreview: @Composable () -> Unit = {
        val monthlyRange =
            CalendarDateRange.MonthlyRange(YearMonth2.of(2024, 1), DayOfWeek.MONDAY)
        ThemedGridCalendar(
            modifier = Modifier.padding(top = 8.dp),
            calendarDateRange = monthlyRange,
            calendarDisplayConfig = CalendarDisplayConfig(true, true),
            today = LocalDate2.of(2024, 1, 10),
        )
    }
}
