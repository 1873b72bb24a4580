/*
 * Binds one grid row's events, month and date range to an events splitter. The result is a suspend
 * function that takes only a stack count.
 */
package works.jubilee.timetree.monthlyevents.ui

import app.grid.EventsByDateRange
import org.threeten.bp.YearMonth
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.gridcalendar.model.StackedEventCells

internal class SplitEventsLambda(
    private val eventsSplitter: suspend (List<CalendarEvent>, YearMonth, DateRange, extraOverflownDays: Int) -> StackedEventCells,
    private val eventsByDateRange: EventsByDateRange,
    private val position: YearMonth,
    private val currentRange: DateRange
) : suspend (Int) -> StackedEventCells {

    /**
     * The stack count is passed on as extraOverflownDays. Each call runs the splitter again on the
     * stored event list.
     */
    override suspend fun invoke(stackCount: Int): StackedEventCells {
        return eventsSplitter(eventsByDateRange.events, position, currentRange, stackCount)
    }
}
