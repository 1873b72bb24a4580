package works.jubilee.timetree.ui.calendar

import java.util.Locale
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.format.TextStyle
import o0.Text
import ui.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.Modifier
import m1.Alignment
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.composables.dragdrop.DragTargetInfo
import works.jubilee.timetree.core.datetime.LocalDateRange
import androidx.compose.runtime.Composable
import works.jubilee.timetree.core.core.getValue
import y0.remember
import y0.rememberUpdatedState
import y2.TextAlign
import z2.dp

/**
 * Draws the short weekday names above the date grid.
 */
@Composable
private fun DaysOfWeekHeaderRow(
    modifier: Modifier = Modifier,
    calendarDaysHeader: List<DayOfWeek>,
    showWeekNumber: Boolean = true,
) {
    val drawConfig = LocalGridCalendarDrawConfig.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        val currentLocale = LocalComposeHelpers.current.currentLocale()
        // Labels are recomputed only when the header list changes. The locale read above is not
        // part of the key.
        val calendarDaysParsed = remember(calendarDaysHeader) {
            calendarDaysHeader.map {
                it.getDisplayName(TextStyle.SHORT, currentLocale)
            }
        }
        //left week number space
        if (showWeekNumber) {
            // Reserves the week-number column's width so each day label sits over its date cell in
            // the rows below.
            Spacer(Modifier.requiredWidth(drawConfig.weekNumWidth))
        }
        for (calendarDay in calendarDaysParsed) {
            // Each label takes an equal share of the width left after the spacer, one per header
            // entry, cut to a single line.
            Text(
                text = calendarDay,
                modifier = Modifier
                    .padding(bottom = 4.dp)
                    .weight(1f),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = drawConfig.dayOfWeekLabelTextStyle
            )
        }
    }
}

/**
 * Renders a row of drop-selectable calendar date cells, optionally with a week number column.
 *
 * @param modifier Modifier for styling the row container.
 * @param dateRange The range of local dates to display in the row.
 * @param showWeekNumber Whether to display the week number column at the start.
 * @param firstDayOfWeek The first day of the week used for computing the week number.
 * @param dragTargetInfo State pointer for active drag operations.
 * @param selectedDate The date currently selected by the user.
 * @param dateClickListener Callback triggered when a cell is clicked.
 * @param dateLongClickListener Callback triggered when a cell is long-clicked.
 * @param onDropTargetUpdated Callback triggered with active drag payload state data.
 */
@Composable
private fun DropSelectableCellRow(
    modifier: Modifier = Modifier,
    dateRange: LocalDateRange,
    showWeekNumber: Boolean = true,
    firstDayOfWeek: DayOfWeek,
    dragTargetInfo: DragTargetInfo<DropData> = remember { DragTargetInfo() },
    selectedDate: LocalDate? = null,
    dateClickListener: ((LocalDate, isOutsideMonth: Boolean) -> Unit)? = null,
    dateLongClickListener: ((LocalDate) -> Unit)? = null,
    onDropTargetUpdated: ((DropData) -> Unit)? = null,
) {
    val currentLocale = LocalComposeHelpers.current.currentLocale()
    // Keeps the latest value from LocalComposeHelpers, so the week number compares against the
    // current day.
    val today by rememberUpdatedState(LocalComposeHelpers.current.today())
    Row(
        modifier = modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (showWeekNumber) {
            // The week number comes from the row's first date and the given firstDayOfWeek, not
            // from the other dates in the range.
            WeekOfYear(
                locale = currentLocale,
                firstDayOfWeek = firstDayOfWeek,
                today = today,
                weekStart = dateRange.start
            )
        }
        // Draws one cell per date in the range, in range order, after the optional week-number
        // column.
        dateRange.forEach { localDate ->
            DropSelectableGridCell(
                date = localDate,
                dragTargetInfo = dragTargetInfo,
                isSelected = selectedDate != null && selectedDate.isEqual(localDate),
                dateClickListener = dateClickListener,
                dateLongClickListener = dateLongClickListener,
                onDropTargetUpdated = onDropTargetUpdated,
            )
        }
    }
}
