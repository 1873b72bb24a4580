package works.jubilee.timetree.features.home.presentation

import app.calendar.domain.CalendarId
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarChangeFlows

/**
 * Collector behind [BulkChangeMapper]. Checks the calendar ids of the new,
 * then the updated, then the deleted events, and forwards the change as soon
 * as one of them needs an update; otherwise the change is dropped.
 */
internal class CalendarChangeFilterCollector(
    private val downstream: FlowCollector<CalendarChangeFlows.BulkChange>,
    private val calendarId: HomeScreenViewModel.CalendarId
) : FlowCollector<CalendarChangeFlows.BulkChange> {

    override suspend fun emit(value: CalendarChangeFlows.BulkChange) {
        // Short-circuits at the first match, so later lists are skipped. A change whose three
        // lists are all empty is always dropped.
        val needsUpdate =
            value.newEvents.any { calendarId.needsUpdate(it.calendarId) } ||
                value.updatedEvents.any { calendarId.needsUpdate(it.calendarId) } ||
                value.deletedEvents.any { calendarId.needsUpdate(it.calendarId) }
        if (needsUpdate) {
            // The change is forwarded whole: events of calendars that need no update stay in it.
            downstream.emit(value)
        }
    }
}
