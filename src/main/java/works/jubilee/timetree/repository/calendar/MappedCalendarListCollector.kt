package works.jubilee.timetree.repository.calendar

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.domain.calendar.CalendarDomainModel

/**
 * Maps each [OvenCalendar] list to a [CalendarDomainModel] list by applying the
 * single-calendar mapping to every item.
 */
internal class MappedCalendarListCollector(
    private val downstream: FlowCollector<List<CalendarDomainModel>>,
    private val repository: CalendarRepositoryImpl
) : FlowCollector<List<OvenCalendar>> {
    override suspend fun emit(value: List<OvenCalendar>) {
        // Each upstream list produces one downstream list of the same size and order. An empty
        // list is passed on as empty.
        downstream.emit(value.map { calendar: OvenCalendar -> repository.toDomainModel(calendar) })
    }
}
