/*
 * Exposes group calendars as their ids; each collect collects upstream through a
 * CalendarIdCollector that wraps the downstream collector.
 */
package works.jubilee.timetree.features.album.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import works.jubilee.timetree.data.state.CalendarState.GroupCalendar

class CalendarIdFlow(
    private val upstream: Flow<GroupCalendar>,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) = upstream.collect(CalendarIdCollector(collector))
}
