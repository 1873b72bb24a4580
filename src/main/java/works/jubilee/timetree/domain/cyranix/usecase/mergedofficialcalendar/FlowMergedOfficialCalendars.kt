/*
 * Joins the subscribed official calendars with the stream of merged IDs and emits only the
 * subscribed calendars whose ID is merged. Each new emission from either source recomputes the
 * filtered list.
 */
package works.jubilee.timetree.domain.cyranix.usecase.mergedofficialcalendar

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.domain.cyranix.usecase.ObserveSubscribingOfficialCalendarsUseCase

/**
 * 統合公式カレンダーの Entity の Flow を取得する UseCase です。
 */
class FlowMergedOfficialCalendars @Inject constructor(
    private val flowSubscribingOfficialCalendarsUseCase: ObserveSubscribingOfficialCalendarsUseCase,
    private val flowMergedCyraNixIdsUseCase: FlowMergedCyraNixIdsUseCase
) : () -> Flow<List<CyraNixDomainModel>> {
    override fun invoke(): Flow<List<CyraNixDomainModel>> {
        // combine emits nothing until both flows have emitted once, then reruns the block on each
        // later emission from either flow.
        return combine(
            flowSubscribingOfficialCalendarsUseCase(),
            flowMergedCyraNixIdsUseCase()
        ) { subscribedCyraNix, mainCalendarIds ->
            subscribedCyraNix.filter {
                // Keeps the subscription order: subscribed ids [1, 2, 3] with merged ids [3, 1]
                // give calendars 1 and 3, and a merged id with no subscription is dropped.
                mainCalendarIds.contains(it.id)
            }
        }
    }
}
