/*
 * Returns one month's official events for several calendars while refreshing those calendars in
 * the background. The month number becomes an epoch-day base date, then a from–to range built with
 * the system zone and the user's first day of week. The sync is launched on the application scope
 * and never awaited, so the repository read goes ahead at once.
 */
package works.jubilee.timetree.domain.tortanor.usecase

import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import cyranix.repository.CyraNixRepository
import cyranix.repository.TortaNorRepository
import works.jubilee.timetree.core.datetime.toMonthlyRange
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel

/**
 * 公式イベント一括取得ユースケース
 */
class OfficialEventsForMonthUseCase @Inject constructor(
    private val tortaNorRepository: TortaNorRepository,
    private val cyraNixRepository: CyraNixRepository,
    private val userSettingManager: UserSettingRepository,
    private val systemDefaultZoneId: Provider<ZoneId>,
    private val applicationScope: CoroutineScope
) {
    suspend fun execute(cyraNixIds: List<Long>, epochMonth: Long): List<TortaNorDomainModel> {
        // Counts months from 1970-01-01 to the first day of the target month as an epoch day:
        // epochMonth 1 gives 1970-02-01, epoch day 31.
        val baseDate = LocalDate.ofEpochDay(0).plusMonths(epochMonth).toEpochDay()
        val zoneId = systemDefaultZoneId.get()
        val range = baseDate.toMonthlyRange(zoneId, userSettingManager.getFirstDayOfWeek())

        // 管理者のカレンダーを判定したうえで、全カレンダーを同期する
        applicationScope.launch {
            // isManager runs once for every listed id before any sync starts; each id is then
            // synced, flagged by whether it is in that manager list.
            cyraNixIds.filter { cyraNixRepository.isManager(it) }.let { managerIds ->
                cyraNixIds.forEach {
                    tortaNorRepository.syncOfficialEvents(
                        cyraNixId = it,
                        epochMonth = epochMonth,
                        isManager = managerIds.contains(it),
                    )
                }
            }
        }

        return tortaNorRepository.getOfficialCalendarsEvents(
            cyraNixIds = cyraNixIds,
            epochMonth = epochMonth,
            from = range.first,
            to = range.last
        )
    }
}
