/*
 * Lets an UpdatedEvent through only when the held CalendarId's needsUpdate accepts the event's
 * calendarId. Events that fail the check are dropped, and neither side is told about them.
 */
package works.jubilee.timetree.features.home.presentation

import app.calendar.domain.CalendarId
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarChangeFlows

internal class UpdatedEventsFilter(
  private val downstream: FlowCollector<CalendarChangeFlows.UpdatedEvent>,
  private val calendarId: HomeScreenViewModel.CalendarId,
) : FlowCollector<CalendarChangeFlows.UpdatedEvent> {
  override suspend fun emit(value: CalendarChangeFlows.UpdatedEvent) {
    if (calendarId.needsUpdate(value.calendarId)) {
      downstream.emit(value)
    }
  }
}
