/*
 * Converts each database calendar list it receives into domain models and forwards it downstream.
 */
package works.jubilee.timetree.repository.calendar

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.domain.calendar.CalendarDomainModel

internal class CalendarListMapCollector(
        private val downstream: FlowCollector<List<CalendarDomainModel>>,
        private val calendarRepository: CalendarRepository
) : FlowCollector<List<OvenCalendar>> {

    override suspend fun emit(value: List<OvenCalendar>) {
        // Order and size are kept; an empty input emits an empty list.
        downstream.emit(value.map(calendarRepository::toDomainModel))
    }
}
