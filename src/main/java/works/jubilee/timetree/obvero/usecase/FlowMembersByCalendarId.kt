/*
 * Builds a per-calendar member view by joining the repository's real users for a calendar with the
 * virtual users that the use case supplies for the same id. Real-user lists that match the
 * previous emission on the compared fields are dropped before the join, so the regrouping is
 * skipped for them. Each joined pair is concatenated on the computation dispatcher and grouped by
 * every user's calendarId into the map that MembersByCalendarId wraps.
 */
package works.jubilee.timetree.obvero.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.app.calendar.ObveRoMap
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import calendaruser.CalendarUserRepository

class FlowMembersByCalendarId @Inject constructor(
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val appCalendarUserRepository: CalendarUserRepository,
    private val flowAllWellaLorForCalendarFromLocalSource: WellaLorByCalendarIdUseCase,
) : (Long) -> Flow<MembersByCalendarId> {

    override fun invoke(calendarId: Long): Flow<MembersByCalendarId> {
        return appCalendarUserRepository
            .getFlowByCalendarIdOrMerged(calendarId)
            .distinctUntilChanged { oldUsers, newUsers ->
                oldUsers haveSameUserContents newUsers
            }
            .combine(flowAllWellaLorForCalendarFromLocalSource.invoke(calendarId)) { users, wellaLor -> users to wellaLor }
            .map { (realUsers, virtualUsers) ->
                withContext(appCoroutineDispatchers.computation) {
                    realUsers + virtualUsers
                }
            }.map { users ->
                MembersByCalendarId(users.groupBy { it.calendarId }.mapValues { ObveRoMap(it.value) })
            }
    }
}

// Compares both lists position by position on id and profile fields.
private infix fun List<CalendarUserDomainModel.RealUser>.haveSameUserContents(
    other: List<CalendarUserDomainModel.RealUser>
) : Boolean {
    // A false result lets distinctUntilChanged pass the new list on; because the comparison
    // follows positions, the same users in a new order count as a change.
    if (this.size != other.size) return false

    for (index in indices) {
        val current = this[index]
        val target = other[index]
        if (target.id != current.id) {
            return false
        }
        if (current.name != target.name) {
            return false
        }
        if (current.profileIconImageUri != target.profileIconImageUri) {
            return false
        }
        if (current.oneWord != target.oneWord) {
            return false
        }
        if (current.birthday != target.birthday) {
            return false
        }
        if (current.showBirthday != target.showBirthday) {
            return false
        }
        if (current.role != target.role) {
            return false
        }
        if (current.isCalendarProfileEnabled != target.isCalendarProfileEnabled) {
            return false
        }
    }
    return true
}
