/*
 * Exposes a GroupCalendar flow as a flow of calendarId values. Each collection wraps the caller's
 * collector in a GroupCalendarIdMapper and collects upstream through it.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarStateManager

internal class GroupCalendarIdFlow<T : Flow<CalendarStateManager.GroupCalendar>>(
    private val upstream: T,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(GroupCalendarIdMapper(collector))
    }
}
