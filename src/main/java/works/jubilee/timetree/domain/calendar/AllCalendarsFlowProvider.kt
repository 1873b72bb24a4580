/*
 * Exposes the repository's stream of all calendars as a plain function, so callers get that flow
 * by invoking it.
 */
package works.jubilee.timetree.domain.calendar

import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import app.calendar2.CalendarRepository

class AllCalendarsFlowProvider @Inject constructor(
    private val calendarRepository: CalendarRepository,
) : () -> Flow<List<CalendarDomainModel>> {
    override fun invoke(): Flow<List<CalendarDomainModel>> {
        return calendarRepository.getAllCalendarsFlow()
    }
}
