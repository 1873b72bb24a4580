/*
 * Builds the composable that draws one date range of the monthly grid: the event rows below the
 * header, then the extra week row content. Per-day vertical offsets live in a remembered snapshot
 * map that starts at rowOffset minus headerHeight. When events are split into stacks,
 * computeDayOffsets records which days overflowed in the shared overflownCells map. It also lowers
 * each day's offset by its stack count times the item height plus spacing. extraWeekRowContent is
 * given that same map, so it sees the lowered offsets.
 */
package works.jubilee.timetree.monthlyevents.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import works.jubilee.timetree.ui.calendarmonthly.dpToPx
import works.jubilee.timetree.core.compose.pxToDp
import com.cheonjaeung.compose.grid.VerticalGridScope as EventsRowScope
import androidx.compose.foundation.layout.BoxScope
import app.grid.EventsByDateRange
import androidx.compose.runtime.mutableStateMapOf
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.core.datetime.toYearMonth
import works.jubilee.timetree.gridcalendar.model.CalendarCell
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.gridcalendar.model.StackedEventCells
import androidx.compose.ui.Alignment
import java.util.SortedMap

/**
 * If currentRange has no entry in eventsByDateRanges, or headerHeight is zero or negative, no
 * events row is drawn. extraWeekRowContent still runs with the starting offsets.
 */
internal fun MonthlyEventsGridContent(
    eventsByDateRanges: SortedMap<DateRange, EventsByDateRange>,
    extraWeekRowContent: @Composable (hasEventsOutsideFirstRow: Boolean, DateRange, Map<LocalDate, Float>) -> Unit,
    calendarDateRange: CalendarDateRange,
    eventVerticalSpacing: Dp,
    itemHeight: Int,
    calendarDisplayConfig: CalendarDisplayConfig,
    calendarDaysHeader: List<DayOfWeek>,
    overflownCells: SnapshotStateMap<Long, Boolean>,
    eventsSplitter: suspend (List<CalendarEvent>, YearMonth, DateRange, extraOverflownDays: Int) -> StackedEventCells,
    eventCellContent: @Composable EventsRowScope.(
        cell: CalendarCell, itemHeight: Int, indices: Int
    ) -> Unit
): @Composable (BoxScope, Boolean, Int, Int, DateRange) -> Unit = { scope: BoxScope, hasEventsOutsideFirstRow: Boolean, rowOffset: Int, headerHeight: Int, currentRange: DateRange ->
        val defColSpaceY = (rowOffset - headerHeight).toFloat()
        // Keyed on currentRange and defColSpaceY, so a later change to rowOffset or headerHeight
        // starts the offsets again. Every day starts at defColSpaceY.
        val dayOffsets = remember(currentRange, defColSpaceY) {
            // Because this is snapshot state, writes made later by computeDayOffsets reach readers
            // of the map without rebuilding it.
            mutableStateMapOf(*currentRange.map { it to defColSpaceY }.toTypedArray())
        }
        eventsByDateRanges[currentRange]?.let { eventsByDateRange ->
            if (headerHeight > 0) {
                // The month is the epoch month moved forward by calendarDateRange.position months.
                // For example, 0 gives 1970-01 and 600 gives 2020-01.
                val startDate = LocalDate.ofEpochDay(0)
                    .plusMonths(calendarDateRange.position.toLong())
                val position = startDate.toYearMonth()
                // Height of one stacked item in pixels, including the spacing. For example,
                // itemHeight 40 with spacing that converts to 8 px gives 48.
                val finalHeight = itemHeight + eventVerticalSpacing.dpToPx()
                // The top padding converts headerHeight from pixels to dp so the events start just
                // below the header.
                EventsRow(
                    modifier = with(scope) {
                        Modifier
                            .padding(top = pxToDp(headerHeight))
                            .fillMaxSize()
                            .align(Alignment.TopStart)
                    },
                    calendarDays = calendarDaysHeader,
                    events = eventsByDateRange.events,
                    itemSize = finalHeight,
                    spacing = eventVerticalSpacing,
                    showNumWeeks = calendarDisplayConfig.showNumWeeks,
                    splitEventsLoader = remember(calendarDaysHeader, eventsByDateRange.events) {
                        // Fixes the events, month and range inside the loader, so the row only has
                        // to supply a stack count when it asks for split cells.
                        SplitEventsLambda(
                            eventsSplitter,
                            eventsByDateRange,
                            position,
                            currentRange
                        )
                    },
                    splitEventsContent = remember(
                        currentRange,
                        overflownCells,
                        eventsByDateRange,
                        defColSpaceY,
                        finalHeight,
                        dayOffsets
                    ) {
                        // The callback gets the set of overflown days and the stack count per day,
                        // and it writes both shared maps.
                        computeDayOffsets(
                            currentRange,
                            eventsByDateRange,
                            overflownCells,
                            defColSpaceY,
                            finalHeight,
                            dayOffsets
                        )
                    },
                    eventCellContent = EventsRowCellContent(
                        eventCellContent,
                        itemHeight
                    )
                )
            }
        }
        extraWeekRowContent(hasEventsOutsideFirstRow, currentRange, dayOffsets)
    }

    /**
     * Every day in currentRange gets an overflow flag keyed by its epoch day: true if the day is
     * in overflownDays, otherwise false. This means a day that stops overflowing is reset. Offsets
     * are then computed over eventsByDateRange.dateRange and merged into dayOffsets with putAll,
     * so days outside that range keep their earlier values.
     */
    private fun computeDayOffsets(
        currentRange: DateRange,
        eventsByDateRange: EventsByDateRange,
        overflownCells: SnapshotStateMap<Long, Boolean>,
        defColSpaceY: Float,
        finalHeight: Float,
        dayOffsets: SnapshotStateMap<LocalDate, Float>
    ) = { overflownDays: Set<LocalDate>, stackCountOfCells: Map<LocalDate, Int> ->
        currentRange.forEach { day ->
            overflownCells[day.toEpochDay()] = overflownDays.contains(day)
        }

        // We use eventsByDateRange.dateRange instead of currentRange
        dayOffsets.putAll(
            eventsByDateRange.dateRange.associateWith { day ->
                val actualStackCount = stackCountOfCells.getOrDefault(day, 0)
                // For example, with defColSpaceY 100, finalHeight 48 and a stack count of 2, the
                // offset is 100 - 96 = 4. A day missing from stackCountOfCells counts as 0 and
                // stays at 100.
                defColSpaceY - (actualStackCount * finalHeight)
            }
        )
}
