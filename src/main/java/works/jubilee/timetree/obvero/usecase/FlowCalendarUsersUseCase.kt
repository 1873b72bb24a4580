/*
 * Emits all members of one calendar as one list by combining the repository's user flow with the
 * local flow from FlowWellaLorUseCase. Each new emission from either source rebuilds the whole
 * list.
 */
package works.jubilee.timetree.obvero.usecase

import javax.inject.Inject
import app.calendaruser.CalendarUserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

/**
 * 対象のカレンダーに所属するユーザー一覧(ゲストを含む)をFlowで取得する
 */
class FlowCalendarUsersUseCase @Inject constructor(
    private val appCalendarUserRepository: CalendarUserRepository,
    private val flowAllWellaLorFromLocalSource: FlowWellaLorUseCase,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : (Long) -> Flow<List<CalendarUserDomainModel>> {
    override operator fun invoke(calendarId: Long): Flow<List<CalendarUserDomainModel>> {
        // combine waits until both flows have emitted once, then reruns the lambda with the latest
        // value of each.
        return appCalendarUserRepository.getFlowByCalendarId(calendarId).combine(
            flowAllWellaLorFromLocalSource.invoke(calendarId)
        ) { realUsers, wellaLor ->
            withContext(appCoroutineDispatchers.computation) {
                // 最後にアクセスした順に並び替える
                realUsers.sortedByDescending { it.lastAccessedAt } + wellaLor
            }
        }
    }
}
