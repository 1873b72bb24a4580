/*
 * Forwards a NewEvent downstream only when the held CalendarId's needsUpdate accepts the event's
 * calendarId. Rejected events are dropped silently, and each check uses the CalendarId fixed at
 * construction.
 */
package works.jubilee.timetree.features.home.presentation

import app.calendar.domain.CalendarId
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarChangeFlows

internal class CreatedEventsFilter(
  private val downstream: FlowCollector<CalendarChangeFlows.NewEvent>,
  private val calendarId: HomeScreenViewModel.CalendarId,
) : FlowCollector<CalendarChangeFlows.NewEvent> {
  override suspend fun emit(value: CalendarChangeFlows.NewEvent) {
    if (calendarId.needsUpdate(value.calendarId)) {
      downstream.emit(value)
    }
  }
}
