package works.jubilee.timetree.ui.calendar

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import calendarday.FirstDayOfWeek
import grid.GridCellScopeImpl
import androidx.compose.foundation.lazy.grid.GridCells
import grid.rememberColumnCellWidthConstraints
import grid.rememberVerticalGridMeasurePolicy
import works.jubilee.timetree.ui.calendarmonthly.dpToPx
import units.pxToDp

@Composable
private fun EventsGrid(
    modifier: Modifier = Modifier,
    eventsCells: List<CalendarEventState>,
    spacing: Dp,
    numColumns: Int,
    eventCellHeight: Dp,
) {
    val isDark = isSystemInDarkTheme()
    val gridCell = GridCells.ColumnCells(numColumns)
    val vSpace = Arrangement.spacedBy(spacing)
    val hSpace = Arrangement.spacedBy(spacing, Alignment.Top)
    val cellCons = gridCell.rememberColumnCellWidthConstraints(vSpace)
    val fillCel = remember(gridCell) { gridCell.fillCellSize() }
    val measurePolicy = rememberVerticalGridMeasurePolicy(cellCons, fillCel, vSpace, hSpace)
    Layout(
        content = {
            eventsCells.forEachIndexed { index, event ->
                EventCell(
                    scope = GridCellScopeImpl,
                    event = event,
                    index = index,
                    height = eventCellHeight,
                    isDark = isDark,
                )
            }
        },
        modifier = modifier.fillMaxSize(),
        measurePolicy = measurePolicy,
    )
}

@Composable
private fun EventsRow(
    modifier: Modifier = Modifier,
    calendarDaysHeader: List<FirstDayOfWeek>,
    events: List<CalendarItem>,
    itemHeight: Int,
    showWeekNumber: Boolean = true,
    onSpaceHeightUpdated: (Map<FirstDayOfWeek, Float>) -> Unit,
    onEventsLaidOut: (Set<FirstDayOfWeek>) -> Unit = {},
    eventsSplitter: suspend (Int) -> EventSplitResult,
) {
    val config = LocalGridCalendarDrawConfig.current
    val eventCellSpacing = 2.dp
    val parentHeight = remember { mutableIntStateOf(0) }
    val itemHeightWithPadding = itemHeight + eventCellSpacing.dpToPx()
    // Number of event rows that fit into the measured row height.
    val maxStack =
        if (itemHeightWithPadding > 0) {
            // The height is truncated to whole pixels before dividing. For example, a 100 px row
            // with 22.5 px per item gives 100 floorDiv 22, which is 4 rows.
            parentHeight.intValue.floorDiv(itemHeightWithPadding.toInt())
        } else {
            // A zero or negative item height allows no rows and avoids dividing by zero.
            0
        }
    // This is keyed on maxStack, so the split runs again once the measured height changes it. The
    // first pass runs with a height of 0.
    val eventsState by
        produceState(listOf<CalendarEventState>(), events, maxStack) {
            val (event, startWeek, spaceHeightSum) = eventsSplitter(maxStack)
            value = event
            onEventsLaidOut(startWeek)
            onSpaceHeightUpdated(
                spaceHeightSum.mapValues {
                    // This is the height left under the stacked rows. For example, 300 px minus 3
                    // rows times 24 px leaves 228 px.
                    parentHeight.intValue - it.value * itemHeightWithPadding
                },
            )
        }

    val modifier =
        modifier
            .fillMaxSize()
            .padding(
                bottom = eventCellSpacing,
            )

    Row(
        modifier =
            modifier.onGloballyPositioned {
                // This reads the size after the bottom padding. Writing it triggers recomposition,
                // which updates maxStack.
                parentHeight.intValue = it.size.height
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        if (showWeekNumber) {
            // This keeps the width of the week-number column free ahead of the grid.
            Spacer(Modifier.requiredWidth(config.weekNumWidth))
        }
        EventsGrid(
            eventsCells = eventsState,
            spacing = eventCellSpacing,
            numColumns = calendarDaysHeader.size,
            eventCellHeight = itemHeight.pxToDp(),
        )
    }
}
