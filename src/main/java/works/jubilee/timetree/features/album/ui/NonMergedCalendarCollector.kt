/*
 * Sits between an upstream flow and a downstream collector, forwarding in arrival order only those
 * group calendars whose isMergedCalendar and isCyraNix flags are both false.
 */
package works.jubilee.timetree.features.album.ui

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarState

internal class NonMergedCalendarCollector(
    private val delegate: FlowCollector<CalendarState.GroupCalendar>,
) : FlowCollector<CalendarState.GroupCalendar> {
    override suspend fun emit(value: CalendarState.GroupCalendar) {
        // Passes on only calendars that are neither merged nor official.
        if (!value.isMergedCalendar && !value.isCyraNix) {
            delegate.emit(value)
        }
    }
}
