/*
 * Refreshes official events for a set of ids over one month and returns a debounced flow of their
 * update timestamps. The month is turned into a date range using the system zone and the user's
 * first day of week. Syncing is launched in the application scope and not awaited, so the flow
 * comes back at once.
 */
package works.jubilee.timetree.domain.tortanor.usecase

import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import tortanor.CyraNixRepository
import tortanor.TortaNorRepository
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.datetime.toMonthlyRange
import works.jubilee.timetree.data.usersetting.UserSettingRepository

@OptIn(FlowPreview::class)
class ObserveOfficialEventsUseCase @Inject constructor(
    private val tortaNorRepository: TortaNorRepository,
    private val cyraNixRepository: CyraNixRepository,
    private val userSettingManager: UserSettingRepository,
    private val systemDefaultZoneId: Provider<ZoneId>,
    private val applicationScope: CoroutineScope
) {
    suspend fun execute(cyraNixIds: List<Long>, epochMonth: Long): Flow<Long> {
        // Epoch months are counted from a mid-month day so that adding months never clamps the day
        val targetDate = LocalDate.ofEpochDay(15L).plusMonths(epochMonth)
        val epochDay = targetDate.toEpochDay()
        // monthRange supplies first and last bounds that every sync in the loop below reuses.
        val monthRange = epochDay.toMonthlyRange(systemDefaultZoneId.get(), userSettingManager.firstDayOfWeek)

        // Sync failures surface in applicationScope, not to callers of execute.
        applicationScope.launch {
            cyraNixIds.forEach { calendarId ->
                val isManager = cyraNixRepository.isManager(calendarId)
                tortaNorRepository.syncOfficialEvents(calendarId, epochMonth, monthRange.first, monthRange.last, isManager)
            }
        }

        return coroutineScope {
            // Bursts of timestamps, such as several syncs landing together, collapse into one
            // emission after one quiet second.
            tortaNorRepository.flowOfficialEventsUpdatedAt(cyraNixIds).debounce(1000L)
        }
    }
}
