package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarStateManager

/**
 * [FlowCollector] that forwards `(groupCalendar.calendarId, list.isNotEmpty())` pairs
 * into an inner collector for every [List] the upstream emits.
 */
class GroupCalendarFlowCollector<T>(
    private val collector: FlowCollector<Pair<Long, Boolean>>,
    private val groupCalendar: CalendarStateManager.GroupCalendar,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a List throws ClassCastException here; only emptiness is read, never
        // the elements.
        val list = value as List<*>
        collector.emit(groupCalendar.calendarId to list.isNotEmpty())
    }
}
