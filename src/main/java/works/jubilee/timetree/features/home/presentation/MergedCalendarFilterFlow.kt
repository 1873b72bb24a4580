/*
 * A cold flow that keeps only merged group calendars; every collect call wraps the caller's
 * collector in a new MergedCalendarFilterCollector.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarState

internal class MergedCalendarFilterFlow(private val upstream: Flow<CalendarState.GroupCalendar>) : Flow<CalendarState.GroupCalendar> {
    override suspend fun collect(collector: FlowCollector<CalendarState.GroupCalendar>) {
        // Suspends until upstream completes, and any failure in upstream surfaces here.
        upstream.collect(MergedCalendarFilterCollector(collector))
    }
}
