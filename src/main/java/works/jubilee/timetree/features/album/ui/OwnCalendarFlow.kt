/*
 * Wraps an upstream group-calendar flow so each collect call routes its values through
 * OwnCalendarCollector, collecting the upstream once per call.
 */
package works.jubilee.timetree.features.album.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarState

internal class OwnCalendarFlow(
    private val delegate: Flow<CalendarState.GroupCalendar>,
) : Flow<CalendarState.GroupCalendar> {
    override suspend fun collect(collector: FlowCollector<CalendarState.GroupCalendar>) {
        delegate.collect(OwnCalendarCollector(collector))
    }
}
