/*
 * Composable function object that draws a full-size Surface in the calendar background colour and
 * places GridCalendar inside it. Every constructor value is passed unchanged to GridCalendar,
 * except modifier, which goes to the Surface. calendarDisplayConfig is passed both whole and
 * through its shownDaysOfWeek. Because the class has no state of its own, each invocation simply
 * recomposes from these stored values.
 */
package works.jubilee.timetree.gridcalendar.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Surface
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.threeten.bp.LocalDate
import app.compose.lifecycle.b_2
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig

/**
 * Holding every argument as a field lets this content be passed wherever a composable that takes
 * no arguments is expected.
 */
internal class ThemedGridCalendarSurfaceLambda(
    private val modifier: Modifier,
    private val weekRowModifier: () -> Modifier,
    private val dayOfMonthModifier: (LocalDate, CalendarDrawConfig) -> Modifier,
    private val focusedPage: Boolean,
    private val calendarDisplayConfig: CalendarDisplayConfig,
    private val calendarDateRange: CalendarDateRange,
    private val isHoliday: (LocalDate) -> Boolean,
    private val today: LocalDate,
    private val highlightToday: Boolean,
    private val weekVerticalSpacing: Float,
    private val animateTodayFlow: b_2<Unit>,
    private val getOptionLabel: (LocalDate) -> androidx.compose.ui.text.AnnotatedString,
    private val weekRowContent: @Composable (BoxScope.(Boolean, Int, Int, DateRange) -> Unit),
    private val cellContent: @Composable (RowScope.(LocalDate, Int, Int) -> Unit),
    private val dayOfMonthOverContent: @Composable (BoxScope.(Boolean, LocalDate) -> Unit)
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Surface(
            modifier = modifier.then(Modifier.fillMaxSize()),
            color = LocalCalendarDrawConfig.current.calendarBackgroundColor
        ) {
            GridCalendar(
                weekRowModifier = weekRowModifier,
                dayOfMonthModifier = dayOfMonthModifier,
                focusedPage = focusedPage,
                shownDaysOfWeek = calendarDisplayConfig.shownDaysOfWeek,
                calendarDisplayConfig = calendarDisplayConfig,
                calendarDateRange = calendarDateRange,
                isHoliday = isHoliday,
                today = today,
                highlightToday = highlightToday,
                weekVerticalSpacing = weekVerticalSpacing,
                animateTodayFlow = animateTodayFlow,
                getOptionLabel = getOptionLabel,
                weekRowContent = weekRowContent,
                cellContent = cellContent,
                dayOfMonthOverContent = dayOfMonthOverContent,
            )
        }
    }
}
