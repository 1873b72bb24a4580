/*
 * Converts a captured calendar list into domain models, one repository mapping call per item, when
 * run as a suspending block on a coroutine scope.
 */
package works.jubilee.timetree.repository.calendar

import kotlinx.coroutines.CoroutineScope
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.domain.calendar.CalendarDomainModel

/**
 * Maps the given calendars to domain models inside a coroutine scope.
 */
internal class CalendarModelsMapper(
    private val repository: CalendarRepositoryImpl,
    private val calendars: List<OvenCalendar>?
) : suspend CoroutineScope.() -> List<CalendarDomainModel> {
    /**
     * Needs a non-null list, since a null one throws here; the scope goes unused.
     */
    override suspend fun invoke(scope: CoroutineScope): List<CalendarDomainModel> = calendars!!.map { calendar: OvenCalendar -> repository.toDomainModel(calendar) }
}
