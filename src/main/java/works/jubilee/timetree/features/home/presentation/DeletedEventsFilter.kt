/*
 * Passes a DeletedEvent on to the downstream collector only when the held CalendarId's needsUpdate
 * returns true for the event's calendarId. Otherwise the event is discarded and nothing is emitted
 * for it.
 */
package works.jubilee.timetree.features.home.presentation

import app.calendar.domain.CalendarId
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarChangeFlows

internal class DeletedEventsFilter(
  private val downstream: FlowCollector<CalendarChangeFlows.DeletedEvent>,
  private val calendarId: HomeScreenViewModel.CalendarId,
) : FlowCollector<CalendarChangeFlows.DeletedEvent> {
  override suspend fun emit(value: CalendarChangeFlows.DeletedEvent) {
    if (calendarId.needsUpdate(value.calendarId)) {
      downstream.emit(value)
    }
  }
}
