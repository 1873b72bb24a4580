/*
 * Draws a weekly calendar grid inside a surface that is 300 dp tall and uses the theme's onPrimary
 * color, packaged as a composable lambda. The constructor captures the modifier, display config,
 * events, week range, splitter and a state holding the label lookup. Invoke passes these on to
 * CalendarGrid, reading only the lookup state at composition.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.foundation.layout.height
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme3.LocalAppColors
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import androidx.compose.ui.text.AnnotatedString
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.ui.calendar.CalendarDisplayConfig
import works.jubilee.timetree.ui.calendar.CalendarGrid
import works.jubilee.timetree.ui.calendar.CalendarItem
import works.jubilee.timetree.ui.calendar.EventCell
import works.jubilee.timetree.ui.calendar.EventsByDateRange

private class SurfaceCalendarLambda(
    private val modifier: Modifier,
    private val calendarDisplayConfig: CalendarDisplayConfig,
    private val eventsByDateRanges: List<EventsByDateRange>,
    private val calendarDateRange: CalendarDateRange.WeeklyRange,
    private val eventsSplitter: suspend (List<CalendarItem>, Set<DayOfWeek>, Int) -> EventCell,
    private val getOptionLabelState: State<(LocalDate) -> AnnotatedString?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The colors come from the composition local, so the surface follows whatever app colors
        // are provided above it.
        val appColors = LocalAppColors.current
        Surface(
            modifier =
                modifier
                    .height(300.dp),
            color =
                appColors.materialColors.onPrimary,
        ) {
            // Reading the state's value here makes the grid recompose when the label lookup
            // changes. The shown days are taken from the same config that is passed alongside.
            CalendarGrid(
                shownDaysOfWeek = calendarDisplayConfig.shownDaysOfWeek,
                calendarDisplayConfig = calendarDisplayConfig,
                eventsByDateRanges = eventsByDateRanges,
                calendarDateRange = calendarDateRange,
                getOptionLabel = getOptionLabelState.value,
                eventsSplitter = eventsSplitter,
            )
        }
    }
}
