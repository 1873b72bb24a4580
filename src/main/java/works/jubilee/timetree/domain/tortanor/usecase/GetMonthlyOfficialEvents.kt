/*
 * Turns an epoch month into a date range, launches a background sync for each calendar id, and
 * returns the repository's stored events for that range at once. The sync runs on the application
 * scope and is not awaited, so the returned list may not include what that sync fetches.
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
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel

class GetMonthlyOfficialEvents
@Inject
constructor(
    internal val tortaNorRepository: TortaNorRepository,
    internal val cyraNixRepository: CyraNixRepository,
    private val userSettingManager: UserSettingRepository,
    private val systemDefaultZoneId: Provider<ZoneId>,
    private val applicationScope: CoroutineScope,
) {
    suspend fun execute(
        cyraNixIds: List<Long>,
        epochMonth: Long,
    ): List<TortaNorDomainModel> {
        // Epoch day 15 is the 15th of the epoch month, so adding epochMonth months lands mid-month
        // in the target month; for example, epochMonth 2 gives the 15th two months later.
        val date = LocalDate.ofEpochDay(15).plusMonths(epochMonth).toEpochDay()
        val zoneId = systemDefaultZoneId.get()
        val firstDayOfWeek = userSettingManager.firstDayOfWeek

        // The range also depends on the zone and the user's first day of week; its first and last
        // values become the from and to bounds for both the sync and the read.
        val range = date.toMonthlyRange(zoneId, firstDayOfWeek)

        applicationScope.launch {
            // Manager status is looked up once per id before syncing, and each sync call then
            // checks its id against this list.
            val officialManagerCalendarIds = cyraNixIds.filter {
                cyraNixRepository.isManager(it)
            }

            cyraNixIds.forEach { cyraNixId ->
                tortaNorRepository.syncOfficialEvents(
                    cyraNixId,
                    day = epochMonth,
                    fromDate = range.first,
                    toDate = range.last,
                    isManager = cyraNixId in officialManagerCalendarIds
                )
            }
        }

        // Runs without waiting for the launched sync above.
        return tortaNorRepository.getOfficialCalendarsEvents(cyraNixIds, epochMonth, range.first, range.last)
    }
}
