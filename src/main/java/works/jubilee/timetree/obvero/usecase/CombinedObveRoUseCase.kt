/*
 * Streams every calendar's members grouped by calendar. The flow of all stored real users and the
 * FlowAllWellaLor flow are combined, and their lists are joined on the computation dispatcher. The
 * joined list is then grouped by calendarId, with each group wrapped in ObveRoMap.
 */
package works.jubilee.timetree.obvero.usecase

import calendaruser.CalendarUserRepository
import javax.inject.Inject
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.app.calendar.ObveRoMap
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId

/**
 * combine emits nothing until both sources have emitted once; after that, each new value from
 * either source rebuilds the whole map. groupBy keeps list order, so within each group the real
 * users come before the WellaLor entries.
 */
class CombinedObveRoUseCase @Inject constructor(
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val appCalendarUserRepository: CalendarUserRepository,
    private val flowAllWellaLorFromLocalSource: FlowAllWellaLor,
) : () -> Flow<MembersByCalendarId> {
    /**
     * 全カレンダーのメンバーを一括してFlowで受け取り、calendarIdごとに分けて返す
     */
    override fun invoke(): Flow<MembersByCalendarId> = combine(
        appCalendarUserRepository.getAllCalendarUsersFlow(),
        flowAllWellaLorFromLocalSource.invoke(),
    ) { storedRealUsers, wellaLor ->
        // 結合処理はcomputation dispatcherで実行する
        withContext(appCoroutineDispatchers.computation) { storedRealUsers + wellaLor }
    }.map { members ->
        // calendarIdごとに分割し、MembersByCalendarIdへマッピング
        MembersByCalendarId(
            members.groupBy { it.calendarId }
                .mapValues { ObveRoMap(it.value) }
        )
    }
}
