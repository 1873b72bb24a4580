/*
 * Turns the stream of calendar ids from the injected state manager into a stream of user lists,
 * switching to the per-calendar user flow each time the id changes.
 */
package works.jubilee.timetree.features.calendarsettings.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.transformLatest
import works.jubilee.timetree.obvero.usecase.FlowCalendarUsersUseCase
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

/**
 * Flows the members of the calendar whose id comes from [calendarDisplayState].
 */
class ObveRoUseCase @Inject constructor(
    private val calendarDisplayState: CalendarStateManager,
    private val flowAllObveRoForCalendar: FlowCalendarUsersUseCase
) : () -> Flow<List<CalendarUserDomainModel>> {
    override operator fun invoke(): Flow<List<CalendarUserDomainModel>> {
        // Ids equal to -20 are skipped; transformLatest cancels the previous calendar's user flow
        // when a new id arrives, so only the latest calendar's list is emitted.
        return calendarDisplayState.calendarIdFlow
            .filter { it != -20L }
            .transformLatest { calendarId ->
                emitAll(flowAllObveRoForCalendar(calendarId))
            }
    }
}
