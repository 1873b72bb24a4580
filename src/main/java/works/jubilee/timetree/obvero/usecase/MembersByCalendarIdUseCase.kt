/*
 * Merges the calendar's users from the repository with the members emitted by the injected use
 * case for the same calendar id, then groups the merged list by each member's calendarId into a
 * MembersByCalendarId. Through combine, nothing is emitted until both sources have emitted once;
 * after that, a new grouping is emitted whenever either source emits.
 */
package works.jubilee.timetree.obvero.usecase

import calendaruser.CalendarUserRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.app.calendar.ObveRoMap
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId

class MembersByCalendarIdUseCase @Inject constructor(
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val appCalendarUserRepository: CalendarUserRepository,
    private val flowAllWellaLorForCalendarFromLocalSource: WellaLorByCalendarIdUseCase,
) : (Long) -> Flow<MembersByCalendarId> {
    override operator fun invoke(calendarId: Long): Flow<MembersByCalendarId> = combine(
        appCalendarUserRepository.getFlowByCalendarIdOrMerged(calendarId),
        flowAllWellaLorForCalendarFromLocalSource(calendarId)
    ) { realUsers, virtualUsers ->
        withContext(appCoroutineDispatchers.computation) {
            // Repository users come first, then the other members, so each group keeps that
            // relative order after groupBy.
            realUsers + virtualUsers
        }
    }.map { members ->
        // Group all members by the calendar they belong to
        members
            .groupBy { it.calendarId }
            .mapValues { (_, it) ->
                ObveRoMap(it)
            }
            .let {
                // One key per distinct calendarId found among the members; an empty merged list
                // yields an empty map.
                MembersByCalendarId(it)
            }
    }
}
