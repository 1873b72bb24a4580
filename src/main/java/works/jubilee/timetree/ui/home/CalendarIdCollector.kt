/*
 * Collector that passes only the calendarId of each GroupCalendar to the downstream collector, one
 * emission per input.
 */
package works.jubilee.timetree.ui.home

import works.jubilee.timetree.data.state.CalendarStateManager.GroupCalendar
import kotlinx.coroutines.flow.FlowCollector

class CalendarIdCollector(
    private val downstream: FlowCollector<Long?>,
) : FlowCollector<GroupCalendar> {
    override suspend fun emit(value: GroupCalendar) {
        downstream.emit(value.calendarId)
    }
}
