/*
 * Hosts a monthly events calendar. BaseMonthlyEventsCalendar provides the configured monthly event
 * font size to its descendants and forwards its parameters to MonthlyEventsCalendarLayout, with
 * no-op defaults for the splitter and slot lambdas. EventsRow lays out one row: it stores the
 * row's measured height in a remembered int state, derives a stack count from that value and the
 * spacing, and runs the suspend eventsSplitter with that count inside produceState. The cells in
 * the result go to EventsGrid, which places them in a fixed-column VerticalGrid with one column
 * per DayColumn. The other two parts of the result are reported through onEventsLaidOut.
 */
package works.jubilee.timetree.monthlyevents.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.cheonjaeung.compose.grid.SimpleGridCells
import com.cheonjaeung.compose.grid.VerticalGrid
import com.cheonjaeung.compose.grid.VerticalGridScope
import event.DayColumn
import app.oven.EventKey
import event.SplitContext
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import trigger.Trigger
import works.jubilee.timetree.core.datetime.CalendarDate
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.ui.calendar.EventCell
import works.jubilee.timetree.gridcalendar.model.EventSplitResult
import works.jubilee.timetree.gridcalendar.ui.LocalCalendarDrawConfig
import works.jubilee.timetree.gridcalendar.ui.LocalCalendarMonthlyEventFontSize

@Composable
public fun BaseMonthlyEventsCalendar(
    modifier: Modifier = emptyModifier(),
    onTap: () -> Modifier = { emptyModifier() },
    calendarDisplayConfig: CalendarDisplayConfig,
    events: ImmutableList<CalendarEvent> = persistentListOf(),
    calendarDateRange: CalendarDateRange,
    showWeekNumbers: Boolean = false,
    onEventClick: ((EventKey) -> Boolean)? = null,
    showBorders: Boolean = true,
    spacing: Dp = 0.dp,
    padding: Dp = 2.dp,
    state: Trigger<Unit> = Trigger(),
    eventsSplitter: (
        (CalendarDateRange) -> Flow<androidx.collection.ArrayMap<EventKey, androidx.compose.ui.text.AnnotatedString>>
    ) = { emptyEventsFlow(it) },
    content: suspend (List<CalendarEvent>, SplitContext, CalendarDate, Int) -> EventSplitResult = { _, _, _, _ -> EventSplitResult() },
    header: @Composable RowScope.(EventKey, Int, Int) -> Unit = { _, _, _ -> },
    footer: @Composable (Boolean, CalendarDate, Map<EventKey, Float>) -> Unit = { _, _, _ -> },
    empty: @Composable () -> Unit = { },
    cell: @Composable VerticalGridScope.(EventCell, Int, Int) -> Unit = { _, _, _ -> },
    dayCell: @Composable androidx.compose.foundation.layout.BoxScope.(Boolean, EventKey, Int) -> Unit = { _, _, _ -> }
) {
    // Providing the font size through the composition local lets any composable inside
    // MonthlyEventsCalendarLayout read it without taking it as a parameter.
    CompositionLocalProvider(LocalCalendarMonthlyEventFontSize provides calendarDisplayConfig.monthlyEventFontSize) {
        // calendarDisplayConfig is passed as loadState and state as scrollingState, and every
        // other argument keeps its own name.
        MonthlyEventsCalendarLayout(
            loadState = calendarDisplayConfig,
            scrollingState = state,
            calendarDateRange = calendarDateRange,
            events = events,
            modifier = modifier,
            onTap = onTap,
            showWeekNumbers = showWeekNumbers,
            onEventClick = onEventClick,
            showBorders = showBorders,
            spacing = spacing,
            padding = padding,
            eventsSplitter = eventsSplitter,
            header = header,
            footer = footer,
            cell = cell,
            content = content,
            dayCell = dayCell,
            empty = empty
        )
    }
}

/**
 * Returns the Modifier companion, which is the empty modifier, so default chains start with no
 * elements.
 */
private fun emptyModifier(): Modifier.Companion = Modifier

/**
 * The default splitter ignores the range and returns a flow that completes without emitting, so no
 * labels ever arrive.
 */
private fun emptyEventsFlow(it: CalendarDateRange): Flow<androidx.collection.ArrayMap<EventKey, androidx.compose.ui.text.AnnotatedString>> {
    return emptyFlow()
}

@Composable
private fun EventsGrid(
    modifier: Modifier = Modifier,
    events: List<EventCell>,
    spacing: Dp,
    columns: Int,
    cell: @Composable VerticalGridScope.(EventCell, Int) -> Unit,
) {
    VerticalGrid(
        columns = SimpleGridCells.Fixed(columns),
        modifier = modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.spacedBy(spacing, Alignment.Top)
    ) {
        // Cells are emitted in list order along with their index. With columns = 7, index 8 lands
        // in the second grid row, second column.
        events.forEachIndexed { index, event ->
            cell(event, index)
        }
    }
}

private inline fun storeWidth(width: MutableIntState, value: Int) {
    width.intValue = value
}

/**
 * Runs on every global positioning pass and stores the Row's measured height in pixels, which then
 * feeds maxStack.
 */
private fun recordWidth(width: MutableIntState, coordinates: LayoutCoordinates): Unit = storeWidth(width, coordinates.size.height)

private fun readWidth(width: MutableIntState): Int = width.intValue

@Composable
internal fun EventsRow(
    modifier: Modifier = Modifier,
    events: List<DayColumn>,
    eventsInRow: List<CalendarEvent>,
    spacing: Float,
    padding: Dp = 2.dp,
    showBorders: Boolean = true,
    onEventsLaidOut: (Set<EventKey>, Map<EventKey, Int>) -> Unit = { _, _ -> },
    eventsSplitter: suspend (Int) -> EventSplitResult,
    cell: @Composable VerticalGridScope.(EventCell, Int) -> Unit
) {
    // An empty row reports an empty set and an empty map, then returns before any state is
    // remembered, so nothing is split or drawn.
    if (eventsInRow.isEmpty()) {
        onEventsLaidOut(emptySet(), emptyMap())
        return
    }

    val drawConfig = LocalCalendarDrawConfig.current

    // Holds 0 until the first onGloballyPositioned callback, so the first composition computes
    // maxStack as 0. The later write is a state change and triggers recomposition.
    val width = remember {
        mutableIntStateOf(0)
    }
    // Number of stacked events that fit into the measured row.
    val maxStack = if (spacing > 0f) {
        // For example, a stored value of 100 px with spacing 18.9f truncates the spacing to 18 and
        // gives 100 floorDiv 18 = 5.
        readWidth(width).floorDiv(spacing.toInt())
    } else {
        // A spacing of zero or less asks the splitter for a stack count of 0.
        0
    }
    val cellsSplit: List<EventCell> = emptyList()
    // produceState restarts its producer whenever eventsInRow or maxStack changes, so the first
    // run with maxStack 0 is followed by another once the height is recorded. Until a splitter
    // call returns, split stays the empty list.
    val split by produceState(
        initialValue = cellsSplit,
        eventsInRow,
        maxStack
    ) {
        eventsSplitter(maxStack).let { result ->
            value = result.component1()
            // component2 and component3 are handed on as the key set and the key-to-Int map. This
            // happens each time the producer runs, after value is updated.
            onEventsLaidOut(result.component2(), result.component3())
        }
    }

    Row(
        modifier = modifier.fillMaxSize()
            .padding(bottom = 2.dp)
            .onGloballyPositioned { coordinates -> recordWidth(width, coordinates) }
    ) {
        // With borders shown, a spacer of the draw config's weekNumWidth is placed before the
        // grid.
        if (showBorders) {
            Spacer(Modifier.requiredWidth(drawConfig.weekNumWidth))
        }

        // The grid's vertical gap comes from padding, while spacing only feeds maxStack.
        EventsGrid(
            spacing = padding,
            events = split,
            columns = events.size,
            cell = cell
        )
    }
}
