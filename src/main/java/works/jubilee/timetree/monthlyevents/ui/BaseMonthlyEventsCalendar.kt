/*
 * Lays out a month's calendar grid with stacked event cells over each week row.
 * BaseMonthlyEventsCalendar measures a sample event cell to get a per-item height, splits the
 * events by date range, loads optional day labels as state, and hands all of it to
 * ThemedGridCalendar, with MonthlyEventsGridContent as the week content. A per-day map of overflow
 * flags goes to that week content and is also read by the day-label modifier, which draws a corner
 * triangle for flagged days. EventsRow measures its own height, derives how many cells can stack,
 * runs the supplied splitter and lays the resulting cells out through EventsGrid.
 */
package works.jubilee.timetree.monthlyevents.ui

import androidx.compose.ui.graphics.Path
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import com.cheonjaeung.compose.grid.SimpleGridCells
import com.cheonjaeung.compose.grid.VerticalGrid
import org.threeten.bp.DayOfWeek
import works.jubilee.timetree.gridcalendar.ui.LocalCalendarDrawConfig
import androidx.compose.foundation.layout.RowScope
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp
import com.cheonjaeung.compose.grid.VerticalGridScope as EventsRowScope
import androidx.compose.ui.text.AnnotatedString
import flow.lifecycle.StableFlow
import app.grid.EventsByDateRange
import app.grid.EventsByDateRange.Companion.splitByDateRange
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import androidx.collection.ArrayMap
import works.jubilee.timetree.core.composables.layout.MeasureContentSubcomposeLayout
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.gridcalendar.model.CalendarCell
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.gridcalendar.model.StackedEventCells
import works.jubilee.timetree.gridcalendar.ui.CalendarDrawConfig
import works.jubilee.timetree.gridcalendar.ui.ThemedGridCalendar

/**
 * 各月のカレンダーと予定を重ね合わせるレイアウトです。
 *
 * @param eventsSplitter 予定を積み上げ表示用のセルに分割する suspend 関数。
 */
@Composable
internal fun BaseMonthlyEventsCalendar(
    calendarDateRange: CalendarDateRange,
    calendarDisplayConfig: CalendarDisplayConfig,
    events: ImmutableList<CalendarEvent>,
    eventsSplitter: suspend (events: List<CalendarEvent>, yearMonth: YearMonth, dateRange: DateRange, maxNumberOfStackedCells: Int) -> StackedEventCells,
    modifier: Modifier = Modifier,
    weekRowModifier: () -> Modifier = { Modifier },
    focusedPage: Boolean = false,
    isHoliday: ((LocalDate) -> Boolean)? = null,
    highlightToday: Boolean = true,
    weekVerticalSpacing: Dp,
    eventVerticalSpacing: Dp,
    animateTodayFlow: StableFlow<Unit>,
    loadOptionLabels: (dateRange: CalendarDateRange) -> Flow<ArrayMap<LocalDate, AnnotatedString>>,
    cellContent: @Composable RowScope.(date: LocalDate, todayIndex: Int, index: Int) -> Unit,
    dayOfMonthOverContent: @Composable BoxScope.(active: Boolean, date: LocalDate, color: Int) -> Unit,
    eventCellContent: @Composable EventsRowScope.(event: CalendarCell, eventHeight: Int, eventFontSize: Int) -> Unit,
    eventCellContentMeasurer: @Composable () -> Unit,
    extraWeekRowContent: @Composable (visible: Boolean, dateRangeInWeekRow: DateRange, maxMeasuredWeekRowHeights: Map<LocalDate, Float>) -> Unit,
) {
    // The tallest measured placeable's height, or 0 if nothing was measured, arrives as
    // measuredHeight and is passed on as the item height of the week content; the measurement is
    // keyed on the monthly event font size.
    MeasureContentSubcomposeLayout(
        key = calendarDisplayConfig.monthlyEventFontSize,
        measuredContent = eventCellContentMeasurer,
        onMeasuredContent = remember {
            { measuredPlaceables: List<Placeable> -> measuredPlaceables.maxOfOrNull { it.height } ?: 0 }
        },
    ) { measuredHeight ->
        val eachEvents = remember(events, calendarDateRange.daysRange, calendarDisplayConfig.shownDaysOfWeek) {
            // Recomputed only when the events, the range's days or the shown weekdays change, so
            // recompositions for other reasons reuse the same split.
            events.splitByDateRange(calendarDateRange.daysRange, calendarDisplayConfig.shownDaysOfWeek)
        }
        val shownDaysOfWeek = calendarDisplayConfig.shownDaysOfWeek

        val eventDate = remember(calendarDateRange) {
            // Starts with one false entry per day of the range, keyed by epoch day, and a new
            // calendarDateRange builds a fresh map. It is passed to the week content as
            // overflownCells and read inside the label's draw block, so any entry that turns true
            // makes that day draw the overflow triangle.
            mutableStateMapOf(*calendarDateRange.daysRange.associate { it.toEpochDay() to false }.toList().toTypedArray())
        }
        // Stays null until the first emission; a change of date range or display config cancels
        // the running collection and restarts it with the new range.
        val eventOptionLabels by produceState<ArrayMap<LocalDate, AnnotatedString>?>(null, calendarDateRange, calendarDisplayConfig) {
            loadOptionLabels(calendarDateRange).collect {
                value = it
            }
        }
        // Yields null for every date while option labels are switched off or not yet loaded, and
        // otherwise the loaded label for that date, if there is one.
        val buildOptionLabels = remember(eventOptionLabels, calendarDisplayConfig) {
            { date: LocalDate ->
                if (calendarDisplayConfig.showOptionLabel) {
                    eventOptionLabels?.get(date)
                } else {
                    null
                }
            }
        }
        ThemedGridCalendar(
            modifier = modifier,
            calendarDateRange = calendarDateRange,
            calendarDisplayConfig = calendarDisplayConfig,
            cellRowModifier = weekRowModifier,
            dayOfMonthLabelModifier = remember(calendarDisplayConfig, eventDate) {
                { cellDate: LocalDate, calendarDrawConfig: CalendarDrawConfig ->
                    if (!calendarDisplayConfig.showEventsOverflowIcon) {
                        // With the overflow icon turned off, day labels get no extra drawing.
                        Modifier
                    } else {
                        val color = calendarDrawConfig.overflownIconColor
                        val iconSize = calendarDrawConfig.overflownIconSize.value
                        Modifier.drawWithContent {
                            // The label is drawn first so the triangle sits on top of it.
                            drawContent()
                            // 予定があふれている日はセル右上に三角形を描画する
                            if (eventDate[cellDate.toEpochDay()] == true) {
                                // Traces a right triangle in the label's top-right corner: with a
                                // width of 40 and an icon size of 8 the points are (32, 0), (40,
                                // 8) and (40, 0), then back to the start.
                                val path = Path().apply {
                                    moveTo(size.width - iconSize, 0f)
                                    relativeLineTo(iconSize, iconSize)
                                    relativeLineTo(0f, -iconSize)
                                    relativeLineTo(-iconSize, 0f)
                                    close()
                                }
                                drawPath(path, color)
                            }
                        }
                    }
                }
            },
            isHoliday = isHoliday,
            highlightToday = highlightToday,
            rowHeight = weekVerticalSpacing,
            animateTodayFlow = animateTodayFlow,
            isExpanded = focusedPage,
            optionLabel = buildOptionLabels,
            weekContent = MonthlyEventsGridContent(
                eventsByDateRanges = eachEvents,
                extraWeekRowContent = extraWeekRowContent,
                calendarDateRange = calendarDateRange,
                eventVerticalSpacing = eventVerticalSpacing,
                itemHeight = measuredHeight,
                calendarDisplayConfig = calendarDisplayConfig,
                calendarDaysHeader = shownDaysOfWeek,
                overflownCells = eventDate,
                eventsSplitter = eventsSplitter,
                eventCellContent = eventCellContent,
            ),
            cellContent = cellContent,
            dayOfMonthLabelContent = dayOfMonthOverContent,
        )
    }
}

/**
 * Places the cells in a fixed-column vertical grid in list order, so the list is read row by row:
 * with 7 columns, index 7 starts the second stack row. Each cell receives its index in the list
 * along with the cell itself.
 */
@Composable
private fun EventsGrid(
    modifier: Modifier = Modifier,
    events: List<CalendarCell>,
    spacing: Dp,
    columns: Int,
    cell: @Composable EventsRowScope.(CalendarCell, Int) -> Unit,
) {
    VerticalGrid(
        columns = SimpleGridCells.Fixed(columns),
        modifier = modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.spacedBy(spacing, Alignment.Top)
    ) {
        events.forEachIndexed { index, event ->
            cell(event, index)
        }
    }
}

private inline fun storeHeight(height: MutableIntState, value: Int) {
    height.intValue = value
}

/**
 * Stores the row's laid-out height in pixels, which maxStack divides.
 */
private fun recordHeight(height: MutableIntState, coordinates: LayoutCoordinates): Unit = storeHeight(height, coordinates.size.height)

/**
 * Reading the state during composition makes EventsRow recompose whenever recordHeight stores a
 * new height.
 */
private fun readHeight(height: MutableIntState): Int = height.intValue

/**
 * One week row of stacked event cells: as many stack rows as fit into the row's height at
 * [itemSize] px each, one grid column per day of [calendarDays].
 */
@Composable
internal fun EventsRow(
    modifier: Modifier = Modifier,
    calendarDays: List<DayOfWeek>,
    events: List<CalendarEvent>,
    itemSize: Float,
    spacing: Dp = 2.dp,
    showNumWeeks: Boolean = true,
    splitEventsLoader: suspend (Int) -> StackedEventCells,
    splitEventsContent: (Set<LocalDate>, Map<LocalDate, Int>) -> Unit = { _, _ -> },
    eventCellContent: @Composable EventsRowScope.(CalendarCell, Int) -> Unit,
) {
    // With no events the caller still gets an empty report, and nothing is measured, split or laid
    // out.
    if (events.isEmpty()) {
        splitEventsContent(emptySet(), emptyMap())
        return
    }

    val drawConfig = LocalCalendarDrawConfig.current

    // Zero until the first layout pass, so the first composition computes a maxStack of 0; once
    // the real height is stored, maxStack changes and the split runs again.
    val height = remember {
        mutableIntStateOf(0)
    }
    // Number of stacked events that fit into the measured row. For example, 120 px and an item
    // size of 24f allow 5 stacked events. A non-positive size yields 0 instead of dividing.
    val maxStack = if (itemSize > 0f) {
        // toInt truncates the item size, so an item size of 24.9f divides as 24.
        readHeight(height).floorDiv(itemSize.toInt())
    } else {
        0
    }
    val cellsSplit: List<CalendarCell> = emptyList()
    // Keyed on events and maxStack, so a new measured size or event list cancels the running
    // split and starts a new one. Until then, the grid shows the empty initial list.
    val split by produceState(
        initialValue = cellsSplit,
        events,
        maxStack
    ) {
        splitEventsLoader(maxStack).let { result ->
            value = result.paddedEvents
            // Reports the overflown days and per-day stack counts only after the cells are
            // published, once per completed split.
            splitEventsContent(result.overflownCells, result.stackCountOfCells)
        }
    }

    // Because onGloballyPositioned comes after the bottom padding, the recorded height excludes
    // those 2 dp, so the stack count only uses the space above the padding.
    Row(
        modifier = modifier.fillMaxSize()
            .padding(bottom = 2.dp)
            .onGloballyPositioned { coordinates -> recordHeight(height, coordinates) }
    ) {
        // Reserves the week-number column so day columns line up with the grid above.
        if (showNumWeeks) {
            Spacer(Modifier.requiredWidth(drawConfig.weekNumWidth))
        }

        // There is one grid column per shown day. The spacing becomes the vertical gap between
        // stacked cells.
        EventsGrid(
            spacing = spacing,
            events = split,
            columns = calendarDays.size,
            cell = eventCellContent
        )
    }
}
