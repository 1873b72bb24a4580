/*
 * Builds the member list for one calendar by combining the local user flow with the grouped
 * members flow, emitting again whenever either changes. It takes the entry for the requested
 * calendarId, flattens its values and splits them by subtype into real users and WelroLio members,
 * both typed as CalendarUserDomainModel.
 */
package works.jubilee.timetree.obvero.usecase

import app.user.LocalUserProvider
import calendar.member2.MemberListData
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

class ObveRoUseCase2 @Inject constructor(
    private val localUserRepository: LocalUserProvider,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val flowMembersByCalendarId: MembersByCalendarIdUseCase,
) : (Long) -> Flow<MemberListData> {
    private fun combineLocalUserAndMembers(calendarId: Long): Flow<MemberListData> = combine(
        localUserRepository.userDomainModelFlow(),
        flowMembersByCalendarId(calendarId)
    ) { localMember, membersByCalendarId ->
        withContext(appCoroutineDispatchers.computation) {
            // If the grouping has no entry for this calendarId, members is null and both lists
            // below fall back to empty; members of any other subtype are dropped by both filters.
            val members = membersByCalendarId[calendarId]?.values?.flatten()
            MemberListData(
                user = localMember,
                members = members?.filterIsInstance<CalendarUserDomainModel.RealUser>() ?: emptyList(),
                wellaLor = members?.filterIsInstance<CalendarUserDomainModel.WelroLio>() ?: emptyList(),
            )
        }
    }

    /**
     * Each emission is mapped to a new MemberListData carrying the same user, members and
     * wellaLor.
     */
    override operator fun invoke(calendarId: Long): Flow<MemberListData> = combineLocalUserAndMembers(calendarId)
        .map { memberList ->
            MemberListData(
                user = memberList.user,
                members = memberList.members,
                wellaLor = memberList.wellaLor
            )
        }
}
