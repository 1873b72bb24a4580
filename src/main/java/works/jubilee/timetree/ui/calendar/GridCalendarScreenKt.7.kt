package works.jubilee.timetree.ui.calendar

import android.graphics.Rect
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import hb.g_2
import org.threeten.bp.LocalDate
import app.theme3.LocalAppColors
import kotlin.enums.EnumEntriesList
import works.jubilee.timetree.core.composables.dragdrop.DragTargetInfo
import works.jubilee.timetree.core.composables.dragdrop.DropTarget

/**
 * A day cell that acts as a drag drop target. A click reports the date together with its current
 * selection state, and a long click reports the date alone.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun RowScope.DropSelectableGridCell(
    modifier: Modifier = Modifier,
    date: LocalDate,
    dragTargetInfo: DragTargetInfo<DropData> = remember { DragTargetInfo() },
    isDateSelected: Boolean = false,
    dateClickListener: ((LocalDate, Boolean) -> Unit)? = null,
    dateLongClickListener: ((LocalDate) -> Unit)? = null,
    onDropTargetUpdated: ((DropData) -> Unit)? = null,
) {
    // The click handlers are only recreated when the selection state or the date changes.
    val onClick: () -> Unit = remember(isDateSelected) { { dateClickListener?.invoke(date, isDateSelected) } }
    val onLongClick: () -> Unit = remember(date) { { dateLongClickListener?.invoke(date) } }
    val colors = LocalAppColors.current
    // A 7% alpha onSurface tint. It is the background of a selected cell and also the drop
    // highlight colour.
    val backgroundOnSelectedCell = remember { colors.materialColors.onSurface.copy(alpha = 0.07f) }

    // Keying on date means a cell that shows a different date gets fresh composition state.
    key(date) {
        val onSelectedModifier = if (isDateSelected) {
            backgroundOnSelectedCell
        } else {
            Color.Unspecified
        }

        // Each size change reports the cell's date and bounds. The bounds are truncated to whole
        // pixels, so a left edge of 10.7 becomes 10.
        DropTarget(
            modifier = modifier
                .weight(1F)
                .fillMaxHeight()
                .combinedClickable(
                    enabled = true,
                    role = Role.Tab,
                    onLongClick = onLongClick,
                    onClick = onClick,
                ),
            backgroundColor = onSelectedModifier,
            highlightColor = backgroundOnSelectedCell,
            dragInfo = dragTargetInfo,
            onSizeChanged = remember(onDropTargetUpdated, date) {
                { rectInParent ->
                    onDropTargetUpdated?.invoke(
                        DropData(
                            date = date,
                            rect =
                            Rect(
                                rectInParent.left.toInt(),
                                rectInParent.top.toInt(),
                                rectInParent.right.toInt(),
                                rectInParent.bottom.toInt(),
                            ),
                        ),
                    )
                }
            },
            { },
        ) {
            EmptyContent {
            }
        }
    }
}

@Composable
private fun EmptyCell(itemHeight: Dp) {
    Spacer(modifier = Modifier.requiredHeight(itemHeight))
}

/**
 * Empty keeps the row height, EventStart draws the event, and every other state draws nothing.
 */
@Composable
private fun g_2.EventCell(cell: CalendarEventState, idx: Int, eventCellHeight: Dp, isDarkMode: Boolean) {
    when (cell) {
        is CalendarEventState.Empty -> {
            // Empty cells have no id, so they are keyed by position.
            key("Empty$idx") {
                EmptyCell(eventCellHeight)
            }
        }

        is CalendarEventState.EventStart -> {
            val item = cell.item
            // A timed event whose start and end positions match is drawn as a faint 10% fill with
            // coloured text. Other events use an opaque fill with the default text colour.
            val isSameDayEvent = !item.allDayEvent && item.startAtPosition == item.endAtPosition
            val color = Color(item.label).copy(alpha = if (isSameDayEvent) 0.1f else 1f)
            val hsl = FloatArray(3)
            val labelColor = if (isSameDayEvent) {
                val label = item.label
                Color(if (isDarkMode) EnumEntriesList.changeLuminanceBy(label, 1.4285715f, hsl) else label)
            } else {
                LocalGridCalendarDrawConfig.current.eventLabelDefaultColor
            }
            key(item.id) {
                SingleEvent(
                    title = item.title,
                    height = eventCellHeight,
                    color = color,
                    labelColor = labelColor,
                    modifier = Modifier.span(item.daysInDateRange),
                    isRepetition = item.isRepetitionSummary,
                )
            }
        }

        else -> {
            // Nothing to add
        }
    }
}
