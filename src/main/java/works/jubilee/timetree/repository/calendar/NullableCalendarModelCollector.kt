package works.jubilee.timetree.repository.calendar

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.domain.calendar.CalendarDomainModel

/**
 * Maps each nullable [OvenCalendar] to a nullable [CalendarDomainModel],
 * passing a null calendar on as null.
 */
internal class NullableCalendarModelCollector(
    private val downstream: FlowCollector<CalendarDomainModel?>,
    private val repository: CalendarRepositoryImpl
) : FlowCollector<OvenCalendar?> {
    override suspend fun emit(value: OvenCalendar?) {
        // A null calendar skips the mapping and is emitted as null, so downstream still sees that
        // it is absent.
        downstream.emit(value?.let { repository.toDomainModel(it) })
    }
}
