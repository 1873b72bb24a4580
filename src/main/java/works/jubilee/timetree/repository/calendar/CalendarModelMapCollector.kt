/*
 * Converts each nullable database calendar into a domain model and forwards it downstream.
 */
package works.jubilee.timetree.repository.calendar

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.domain.calendar.CalendarDomainModel

internal class CalendarModelMapCollector(
        private val downstream: FlowCollector<CalendarDomainModel?>,
        private val calendarRepository: CalendarRepository
) : FlowCollector<OvenCalendar?> {

    override suspend fun emit(value: OvenCalendar?) {
        downstream.emit(value?.let(calendarRepository::toDomainModel))
    }
}
