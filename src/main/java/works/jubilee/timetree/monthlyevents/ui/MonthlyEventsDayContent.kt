/*
 * Renders one day cell of the monthly grid as a selectable cell that can take drops and, on a
 * focused page, attaches a tooltip when a candidate targets that date. The class is built with
 * page-wide state and callbacks, and invoke is called per cell with the row scope, date and grid
 * position. Tooltip visibility combines the caller's showingTooltips set with a flag remembered
 * per cell. A click outside the tooltip sets that flag to true, then reports the tooltip's type
 * through onTooltipDismissed.
 */
package works.jubilee.timetree.monthlyevents.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import org.threeten.bp.LocalDate
import app.calendar4.TooltipType
import works.jubilee.timetree.core.composables.AnchorPlacement
import works.jubilee.timetree.core.composables.TooltipDefaults
import works.jubilee.timetree.core.composables.dragdrop.DragTargetInfo
import works.jubilee.timetree.core.composables.tooltip
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.toEpochMonth
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig
import works.jubilee.timetree.ui.calendar.DropData
import works.jubilee.timetree.model.MonthlyTooltip

@Suppress("ktlint:standard:function-naming")
internal class MonthlyEventsDayContent(
    private val calendarDisplayConfig: CalendarDisplayConfig,
    private val calendarDateRange: CalendarDateRange,
    private val focusedPage: Boolean,
    private val showableTooltipCandidates: Set<MonthlyTooltip>,
    private val showingTooltips: Set<MonthlyTooltip>,
    private val selectedDate: LocalDate?,
    private val dragTargetInfo: DragTargetInfo<DropData>,
    private val dateClickListener: (LocalDate, Boolean) -> Unit,
    private val dateLongClickListener: (LocalDate) -> Unit,
    private val onDropTargetUpdated: (DropData) -> Unit,
    private val onTooltipDismissed: (TooltipType) -> Unit,
) {
    @Composable
    operator fun invoke(
        rowScope: RowScope,
        date: LocalDate,
        rowIndex: Int,
        columnIndex: Int,
    ) {
        // A date counts as in the current month when out-of-month days are shown at all, or when
        // its epoch month equals the range's position. With showOutOfMonth false, a day from the
        // next month is treated as out of month.
        val isCurrentMonth =
            calendarDisplayConfig.showOutOfMonth ||
                    date.toEpochMonth == calendarDateRange.position
        // Remembered per date, focus state and candidate set, so the lookup reruns only when one
        // of these changes. Only the first candidate targeting this date is used.
        val monthlyTooltip =
            remember(date, focusedPage, showableTooltipCandidates) {
                if (focusedPage) {
                    showableTooltipCandidates.firstOrNull { it.target == date }
                } else {
                    // Unfocused pages get no tooltip, which leaves the cell with a plain Modifier.
                    null
                }
            }
        val isShowing = monthlyTooltip != null && monthlyTooltip in showingTooltips
        // Starts true when there is no tooltip and false otherwise, and resets whenever
        // monthlyTooltip changes. Because it is MutableState, setting it later recomposes the
        // cell.
        val isShown = remember(monthlyTooltip) { mutableStateOf(monthlyTooltip == null) }

        val modifier =
            if (monthlyTooltip != null) {
                // Visible only while the tooltip is in showingTooltips and this cell has not yet
                // marked it shown. Once isShown is true, it stays hidden even if showingTooltips
                // still holds it.
                val visible = !isTooltipShown(isShown) && isShowing
                val content = stringResource(monthlyTooltip.tooltipType.messageId)
                // Cells in the first column anchor the tooltip at the bottom, and all other cells
                // anchor it at the top.
                val anchorPlacement =
                    if (columnIndex == 0) {
                        AnchorPlacement.Bottom
                    } else {
                        AnchorPlacement.Top
                    }
                val tooltipStyle = TooltipDefaults.tooltipStyleProperties(anchorPlacement = anchorPlacement)
                // Runs on a click outside the tooltip.
                val onClick: () -> Unit = {
                    onTooltipTypeClicked(
                        onTooltipTypeClicked = onTooltipDismissed,
                        monthlyTooltip,
                        isShown,
                    )
                }
                Modifier.tooltip(visible, content = content, styleProperties = tooltipStyle, onClickOutsideTooltip = onClick)
            } else {
                Modifier
            }

        // Selection needs both an in-month date and an equal selectedDate, and a null selectedDate
        // gives false.
        val isSelected = isCurrentMonth && selectedDate?.isEqual(date) == true
        rowScope.DropSelectableGridCell(
            modifier,
            date,
            dragTargetInfo,
            isSelected,
            isCurrentMonth,
            dateClickListener,
            dateLongClickListener,
            onDropTargetUpdated,
        )
    }

    private fun isTooltipShown(monthlyTooltipState: MutableState<Boolean>): Boolean = monthlyTooltipState.value

    private fun setTooltipShown(
        monthlyTooltipState: MutableState<Boolean>,
        isShown: Boolean,
    ) {
        monthlyTooltipState.value = isShown
    }

    private fun onTooltipTypeClicked(
        onTooltipTypeClicked: (TooltipType) -> Unit,
        monthlyTooltip: MonthlyTooltip,
        monthlyTooltipState: MutableState<Boolean>,
    ) {
        // Setting the local flag first hides the tooltip on the next recomposition, whatever the
        // callback does with showingTooltips.
        setTooltipShown(monthlyTooltipState, true)
        onTooltipTypeClicked.invoke(monthlyTooltip.tooltipType)
    }
}
