/*
 * Builds flows of official events for one calendar or several, either for a whole month or for a
 * single day. Each public method turns its day or month index into an epoch month and a time
 * range, using the system zone and the user's first-day-of-week setting. It then calls one of two
 * private execute overloads. The single-calendar overload checks manager status and syncs that
 * month before returning the repository flow. The daily methods also expand each emitted event
 * into its occurrences within that day.
 */
package works.jubilee.timetree.domain.tortanor.usecase

import eventdate.TortaNorHelper
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import cyranix.repository.CyraNixRepository
import cyranix.repository.TortaNorRepository
import works.jubilee.timetree.core.datetime.toEndAt
import works.jubilee.timetree.core.datetime.toEpochMonth
import works.jubilee.timetree.core.datetime.toMonthlyRange
import works.jubilee.timetree.core.datetime.toStartAt
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class TortaNorUseCase @Inject constructor(
    private val tortaNorRepository: TortaNorRepository,
    private val cyraNixRepository: CyraNixRepository,
    private val userSettingManager: UserSettingRepository,
    private val systemDefaultZoneId: Provider<ZoneId>,
    private val tortaNorHelper: TortaNorHelper,
) {

    /**
     * Runs the manager check and the month sync in order before returning the repository flow, so
     * callers get the flow only after the sync call has returned.
     */
    private suspend fun execute(cyraNixId: Long, epochMonth: Long, from: Long, to: Long): Flow<List<TortaNorDomainModel>> = coroutineScope {
        val isManager = cyraNixRepository.isManager(cyraNixId)
        tortaNorRepository.syncOfficialEvents(
            cyraNixId,
            epochMonth,
            isManager
        )

        tortaNorRepository.flowOfficialEvents(cyraNixId, epochMonth, from, to)
    }

    // 複数カレンダーのイベント一括取得
    private suspend fun execute(cyraNixIds: List<Long>, epochMonth: Long, from: Long, to: Long): Flow<List<TortaNorDomainModel>> = coroutineScope {
        // Unlike the single-calendar overload, no manager check or sync is made before returning
        // the flow.
        tortaNorRepository.flowOfficialEvents(cyraNixIds, epochMonth, from, to)
    }

    suspend fun executeDaily(cyraNixId: Long, epochDay: Long): Flow<List<TortaNorDomainModel>> {
        val epochMonth = LocalDate.ofEpochDay(epochDay).toEpochMonth.toLong()
        val system = systemDefaultZoneId.get()
        // The range's first and last values become the from and to bounds of the query, while the
        // epoch month derived from the day is the month key.
        val weekStartAt = epochDay.toMonthlyRange(system, userSettingManager.getFirstDayOfWeek())
        return execute(cyraNixId, epochMonth, weekStartAt.first, weekStartAt.last)
            .map { events ->
                events
                    .flatMap {
                        // 終日イベントはUTC、それ以外はシステムのタイムゾーンで繰り返しを展開する
                        val zone = if (it.isAllDay) ZoneOffset.UTC else systemDefaultZoneId.get()
                        // Each event is expanded into its occurrences between the start and end of
                        // epochDay in the chosen zone, and flatMap joins them into one list per
                        // emission.
                        tortaNorHelper.toRecurrenceEvents(
                            it,
                            epochDay.toStartAt(zone),
                            epochDay.toEndAt(zone)
                        )
                    }
            }
    }

    suspend fun executeMonthly(cyraNixId: Long, epochMonth: Long): Flow<List<TortaNorDomainModel>> {
        // Epoch day 0 is 1970-01-01, so adding epochMonth months gives the first day of that
        // month; for example, epochMonth 12 gives 1971-01-01, which is epoch day 365.
        val epochDay = LocalDate.ofEpochDay(0L).plusMonths(epochMonth).toEpochDay()
        val system = systemDefaultZoneId.get()
        val weekStartAt = epochDay.toMonthlyRange(system, userSettingManager.getFirstDayOfWeek())
        // No recurrence expansion happens here, so the monthly flow emits the repository's events
        // unchanged.
        return execute(cyraNixId, epochMonth, weekStartAt.first, weekStartAt.last)
    }

    // 複数カレンダーの日次イベント取得
    suspend fun executeDaily(cyraNixIds: List<Long>, epochDay: Long): Flow<List<TortaNorDomainModel>> {
        val epochMonth = LocalDate.ofEpochDay(epochDay).toEpochMonth.toLong()
        val system = systemDefaultZoneId.get()
        val weekStartAt = epochDay.toMonthlyRange(system, userSettingManager.getFirstDayOfWeek())
        return execute(cyraNixIds, epochMonth, weekStartAt.first, weekStartAt.last)
            .map { events ->
                events
                    .flatMap {
                        // The zone is chosen per event, so one list can mix UTC day bounds and
                        // system-zone day bounds.
                        val zone = if (it.isAllDay) ZoneOffset.UTC else systemDefaultZoneId.get()
                        tortaNorHelper.toRecurrenceEvents(
                            it,
                            epochDay.toStartAt(zone),
                            epochDay.toEndAt(zone)
                        )
                    }
            }
    }
}
