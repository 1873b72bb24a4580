/*
 * Filters a flow of DeletedEvent values down to those matching one CalendarId. Each call to
 * collect builds a new DeletedEventsFilter around the caller's collector, and upstream errors and
 * completion reach the caller unchanged.
 */
package works.jubilee.timetree.features.home.presentation

import app.calendar.domain.CalendarId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarChangeFlows

internal class DeletedEventsMapper<T : Flow<CalendarChangeFlows.DeletedEvent>>(
  private val upstream: T,
  private val calendarId: HomeScreenViewModel.CalendarId,
) : Flow<CalendarChangeFlows.DeletedEvent> {
  override suspend fun collect(collector: FlowCollector<CalendarChangeFlows.DeletedEvent>) {
    upstream.collect(DeletedEventsFilter(collector, calendarId))
  }
}
