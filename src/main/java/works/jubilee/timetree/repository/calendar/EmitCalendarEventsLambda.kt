package works.jubilee.timetree.repository.calendar

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import works.jubilee.timetree.domain.calendar.CalendarDomainModel

/**
 * Re-emits everything from [CalendarRepositoryImpl.watchCalendar] for the given
 * calendar id on each incoming value.
 */
internal class EmitCalendarEventsLambda(
    private val repository: CalendarRepositoryImpl,
    private val calendarId: Long
) : suspend FlowCollector<CalendarDomainModel?>.(Long) -> Unit {
    /**
     * The incoming value is ignored. The id fixed at construction decides which calendar is
     * watched on every emission.
     */
    override suspend fun invoke(scope: FlowCollector<CalendarDomainModel?>, value: Long) {
        scope.emitAll(repository.watchCalendar(calendarId))
    }
}
