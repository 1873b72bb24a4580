/*
 * Starts a background sync of official events for one calendar across three months: the given
 * month and both neighbours. The method returns immediately because the work is launched on the
 * application scope. Manager status is read once and reused for every month.
 */
package works.jubilee.timetree.domain.tortanor.usecase

import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tortanor.CyraNixRepository
import tortanor.TortaNorRepository
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.datetime.toMonthlyRange
import works.jubilee.timetree.data.usersetting.UserSettingRepository

/**
 * 当月・次月・前月分の公式イベントを先取りで取得
 */
class SyncAdjacentMonthlyOfficialEvents
@Inject
constructor(
    private val tortaNorRepository: TortaNorRepository,
    private val cyraNixRepository: CyraNixRepository,
    private val userSettingManager: UserSettingRepository,
    private val systemDefaultZoneId: Provider<ZoneId>,
    private val applicationScope: CoroutineScope,
) {
    fun execute(
        cyraNixId: Long,
        epochMonth: Long,
    ) {
        applicationScope.launch {
            val isManager = cyraNixRepository.isManager(cyraNixId)
            // Order is current, next, previous; epochMonth 5 gives 5, 6, 4.
            val month = listOf(epochMonth, epochMonth + 1, epochMonth - 1)
            month.forEach {
                // Same mid-month calculation as GetMonthlyOfficialEvents, so each month gets its
                // own range.
                val date = LocalDate.ofEpochDay(15).plusMonths(it).toEpochDay()
                // The zone and first day of week are read again for each month.
                val zoneId = systemDefaultZoneId.get()
                val firstDayOfWeek = userSettingManager.firstDayOfWeek
                val range = date.toMonthlyRange(zoneId, firstDayOfWeek)

                tortaNorRepository.syncOfficialEvents(
                    cyraNixId,
                    it,
                    range.first,
                    range.last,
                    isManager,
                    adjacent = true,
                )
            }
        }
    }
}
