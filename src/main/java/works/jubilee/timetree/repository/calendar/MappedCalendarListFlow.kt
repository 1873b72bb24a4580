/*
 * A flow adapter: each collect subscribes to the upstream calendar-list flow and hands it a
 * mapping wrapper around the caller's collector, so each emitted list arrives as domain models.
 */
package works.jubilee.timetree.repository.calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.domain.calendar.CalendarDomainModel

/** Subscribing forwards the upstream through a [MappedCalendarListCollector]. */
internal class MappedCalendarListFlow(
    private val upstream: Flow<List<OvenCalendar>>,
    private val repository: CalendarRepositoryImpl
) : Flow<List<CalendarDomainModel>> {
    override suspend fun collect(collector: FlowCollector<List<CalendarDomainModel>>) {
        // A new wrapper is made per collect call, bound to this caller's collector.
        upstream.collect(MappedCalendarListCollector(collector, repository))
    }
}
