/*
 * Wraps an upstream group-calendar flow so that each collect call wraps the given collector in
 * NonMergedCalendarCollector and collects the upstream once through it.
 */
package works.jubilee.timetree.features.album.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarState

internal class NonMergedCalendarFlow(
    private val delegate: Flow<CalendarState.GroupCalendar>,
) : Flow<CalendarState.GroupCalendar> {
    override suspend fun collect(collector: FlowCollector<CalendarState.GroupCalendar>) {
        delegate.collect(NonMergedCalendarCollector(collector))
    }
}
