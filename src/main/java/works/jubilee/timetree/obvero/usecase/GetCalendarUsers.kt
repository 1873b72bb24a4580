/*
 * Builds one list of calendar user models for several calendars. For each calendar it takes the
 * repository users, then the locally stored WelroLio models from GetWellaLor converted with
 * toCalendarUserDomainModel.
 */
package works.jubilee.timetree.obvero.usecase

import app.calendaruser.CalendarUserRepository
import javax.inject.Inject
import kotlinx.coroutines.withContext
import works.jubilee.timetree.obvero.domain.WelroLioMapper.Companion.toCalendarUserDomainModel
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

class GetCalendarUsers @Inject constructor(
    private val appCalendarUserRepository: CalendarUserRepository,
    private val getWellaLorFromLocalSource: GetWellaLor,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) : suspend (List<Long>) -> List<CalendarUserDomainModel> {
    override suspend operator fun invoke(calendarIds: List<Long>): List<CalendarUserDomainModel> {
        // The whole loop runs on the computation dispatcher, and calendars are handled one after
        // another, not in parallel.
        return withContext(appCoroutineDispatchers.computation) {
            val result = ArrayList<CalendarUserDomainModel>()
            for (calendarId in calendarIds) {
                val calendarUsers = appCalendarUserRepository.loadByCalendarIdAsync(calendarId)
                val wellaLor = getWellaLorFromLocalSource(calendarId).map {
                    it.toCalendarUserDomainModel()
                }
                // Order is kept per id: ids [1, 2] give users(1), local(1), users(2), local(2). A
                // repeated id adds its entries twice, and an empty list returns an empty result.
                result += calendarUsers + wellaLor
            }
            result
        }
    }
}
