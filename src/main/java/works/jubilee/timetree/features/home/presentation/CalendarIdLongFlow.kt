/*
 * Maps a flow of group calendars to their calendar ids; each collect subscribes upstream again
 * through a new CalendarIdLongEmitter.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarState

class CalendarIdLongFlow(
    private val upstream: Flow<CalendarState.GroupCalendar>,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(CalendarIdLongEmitter(collector))
    }
}
