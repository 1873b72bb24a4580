/*
 * Forwards to the downstream collector only the group calendars with isMergedCalendar set, keeping
 * their order; all others are dropped with no signal.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarState

internal class MergedCalendarFilterCollector(private val downstream: FlowCollector<CalendarState.GroupCalendar>) : FlowCollector<CalendarState.GroupCalendar> {
    override suspend fun emit(value: CalendarState.GroupCalendar) {
        if(value.isMergedCalendar) downstream.emit(value)
    }
}
