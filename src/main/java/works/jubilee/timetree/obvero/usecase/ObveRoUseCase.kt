/*
 * Streams one calendar's member list: its stored real users sorted by most recent lastAccessedAt,
 * followed by the WellaLor members that WellaLorByCalendarIdUseCase gives for the same calendarId.
 * The list is rebuilt on the computation dispatcher whenever either source emits.
 */
package works.jubilee.timetree.obvero.usecase

import calendaruser.CalendarUserRepository
import javax.inject.Inject
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

/**
 * リアルユーザーと仮想メンバーを結合して、calendarIdをもとにしたCalendarUserDomainModelのFlowを取り出すUseCase
 */
class ObveRoUseCase @Inject constructor(
    private val appCalendarUserRepository: CalendarUserRepository,
    private val flowAllWellaLorFromLocalSource: WellaLorByCalendarIdUseCase,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : (Long) -> Flow<List<CalendarUserDomainModel>> {
    override fun invoke(calendarId: Long): Flow<List<CalendarUserDomainModel>> =
        appCalendarUserRepository.getFlowByCalendarId(calendarId).combine(
            flowAllWellaLorFromLocalSource.invoke(calendarId),
        ) { storedRealUsers, wellaLor ->
            // ソート処理はcomputation dispatcherで実行する
            withContext(appCoroutineDispatchers.computation) {
                // sortedWith is stable, so users with equal lastAccessedAt keep the order the
                // repository gave them. The WellaLor entries are appended as they arrive, without
                // sorting.
                storedRealUsers
                    .sortedWith(LastAccessedAtComparator())
                    // 仮想メンバーは最後に並べる
                    .plus(wellaLor)
            }
        }

    // lastAccessedAtの降順
    class LastAccessedAtComparator : Comparator<CalendarUserDomainModel.RealUser> {
        /**
         * The arguments are swapped to get descending order. For a=100 and b=200 the result is
         * positive, so the user with 200 comes first.
         */
        override fun compare(a: CalendarUserDomainModel.RealUser, b: CalendarUserDomainModel.RealUser) =
            compareValues(b.lastAccessedAt, a.lastAccessedAt)
    }
}
