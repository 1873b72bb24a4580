/*
 * Wraps a flow of database calendar lists as a flow of domain-model lists, handing the conversion
 * of each emission to CalendarListMapCollector.
 */
package works.jubilee.timetree.repository.calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.domain.calendar.CalendarDomainModel

internal class CalendarListMapFlow(
        private val upstream: Flow<List<OvenCalendar>>,
        private val calendarRepository: CalendarRepository
) : Flow<List<CalendarDomainModel>> {

    override suspend fun collect(data: FlowCollector<List<CalendarDomainModel>>) {
        // Each collect call subscribes upstream again with a fresh collector wrapping the
        // caller's.
        upstream.collect(
                CalendarListMapCollector(
                        data,
                        calendarRepository
                )
        )
    }
}
