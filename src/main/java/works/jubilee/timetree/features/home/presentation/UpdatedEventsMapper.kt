/*
 * Narrows a flow of UpdatedEvent values to those matching one CalendarId. Each collect call wraps
 * the caller's collector in a new UpdatedEventsFilter, and upstream completion or failure
 * propagates directly to the caller.
 */
package works.jubilee.timetree.features.home.presentation

import app.calendar.domain.CalendarId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarChangeFlows

internal class UpdatedEventsMapper<T : Flow<CalendarChangeFlows.UpdatedEvent>>(
  private val upstream: T,
  private val calendarId: HomeScreenViewModel.CalendarId,
) : Flow<CalendarChangeFlows.UpdatedEvent> {
  override suspend fun collect(collector: FlowCollector<CalendarChangeFlows.UpdatedEvent>) {
    upstream.collect(UpdatedEventsFilter(collector, calendarId))
  }
}
