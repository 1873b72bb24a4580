/*
 * Holds composable lambdas for the grid calendar: one that renders a single event, an empty
 * drop-target body, and a preview. The preview builds a one-month range and renders
 * GridCalendarScreen with no items.
 */
package works.jubilee.timetree.ui.calendar

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.toImmutableList
import org.threeten.bp.DayOfWeek
import org.threeten.bp.YearMonth

internal object GridCalendarComposables {
    internal val singleEvent: @Composable () -> Unit = {
        SingleEvent()
    }

    // Drop target content that draws nothing
    internal val whenDragging: @Composable BoxScope.(Boolean, DropData?) -> Unit = { _, _ -> }

    /**
     * Sets up a monthly range from fixed year and month values with Monday-first weeks and turns
     * on all four display flags. The streamer ignores its inputs and returns a default ScreenData,
     * so the preview grid shows no events whatever it is given.
     */
    internal val preview: @Composable () -> Unit = {
        val year = 2024
        val month = 1

        val firstDayOfWeek = DayOfWeek.MONDAY

        val oneMonthRange = CalendarDateRange.MonthlyRange(
            firstAppear = YearMonth.of(year, month),
            firstDayOfWeek = firstDayOfWeek
        )

        GridCalendarScreen(
            modifier = Modifier.padding(top = 8.dp),
            config = CalendarDisplayConfig(
                isTodayLineEnabled = true,
                shouldFullHeight = true,
                shouldUnifyHeader = true,
                isMonthLabelEnabled = true
            ),
            items = emptyList<CalendarItem>().toImmutableList(),
            dateRange = oneMonthRange,
            screenDataStreamer = { calendarItems, _, _ ->
                ScreenData()
            },
        )
    }
}
