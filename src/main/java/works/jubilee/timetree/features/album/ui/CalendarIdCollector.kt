/*
 * Lets a collector of calendar ids receive group calendars by forwarding only each calendar's
 * calendarId.
 */
package works.jubilee.timetree.features.album.ui

import kotlinx.coroutines.flow.FlowCollector

import works.jubilee.timetree.data.state.CalendarState.GroupCalendar

class CalendarIdCollector(
    private val collector: FlowCollector<Long>,
) : FlowCollector<GroupCalendar> {
    override suspend fun emit(value: GroupCalendar) = collector.emit(
        value = value.calendarId,
    )
}
