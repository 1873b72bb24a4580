/*
 * Forwards to a downstream collector only group calendars whose isMergedCalendar and isCyraNix
 * flags are both false, the same check NonMergedCalendarCollector makes.
 */
package works.jubilee.timetree.features.album.ui

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarState

internal class OwnCalendarCollector(
    private val delegate: FlowCollector<CalendarState.GroupCalendar>,
) : FlowCollector<CalendarState.GroupCalendar> {
    override suspend fun emit(value: CalendarState.GroupCalendar) {
        // Passes on only calendars that are neither merged nor official.
        if (!value.isMergedCalendar && !value.isCyraNix) {
            delegate.emit(value)
        }
    }
}
