/*
 * Filters a NewEvent flow down to the events relevant to one CalendarId. Nothing runs until
 * collect is called, and each collection installs a fresh CreatedEventsFilter, so upstream
 * completion and exceptions pass straight through.
 */
package works.jubilee.timetree.features.home.presentation

import app.calendar.domain.CalendarId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarChangeFlows

internal class CreatedEventsMapper<T : Flow<CalendarChangeFlows.NewEvent>>(
    private val upstream: T,
    private val calendarId: HomeScreenViewModel.CalendarId,
) : Flow<CalendarChangeFlows.NewEvent> {
  override suspend fun collect(collector: FlowCollector<CalendarChangeFlows.NewEvent>) {
    upstream.collect(CreatedEventsFilter(collector, calendarId))
  }
}
