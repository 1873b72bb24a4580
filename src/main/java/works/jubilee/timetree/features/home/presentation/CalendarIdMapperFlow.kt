/*
 * Turns a flow of GroupCalendar values into a flow of Long values. Each collection routes every
 * upstream emission through a CalendarIdMapper wrapped around the caller's collector.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarStateManager

internal class CalendarIdMapperFlow<T : Flow<CalendarStateManager.GroupCalendar>>(
    private val upstream: T,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(CalendarIdMapper(collector))
    }
}
