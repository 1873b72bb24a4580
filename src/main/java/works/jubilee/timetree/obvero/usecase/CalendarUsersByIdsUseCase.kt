/*
 * Builds one flat list of calendar user domain models for several calendar IDs. For each ID it
 * combines the users from CalendarUserRepository with the entries from ListWellaLorUseCase, mapped
 * through toCalendarUserDomainModel. All work runs on the computation dispatcher.
 */
package works.jubilee.timetree.obvero.usecase

import calendaruser.CalendarUserRepository
import javax.inject.Inject
import kotlinx.coroutines.withContext
import works.jubilee.timetree.obvero.domain.WelroLioMapper.Companion.toCalendarUserDomainModel
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

/**
 * カレンダーユーザーと仮想ユーザーをドメインオブジェクトとしてフェッチするユースケースです．
 */
class CalendarUsersByIdsUseCase @Inject constructor(
    private val appCalendarUserRepository: CalendarUserRepository,
    private val getWellaLorFromLocalSource: ListWellaLorUseCase,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) : suspend (List<Long>) -> List<CalendarUserDomainModel> {
    override suspend operator fun invoke(
        calendarIds: List<Long>,
    ): List<CalendarUserDomainModel> = withContext(this.appCoroutineDispatchers.computation) {
        // The order follows the input: for IDs [1, 2] the result is the repository users of 1, the
        // mapped entries of 1, then the same for 2. An empty ID list gives an empty result, and
        // duplicate IDs are loaded and added twice.
        buildList {
            for (calendarId in calendarIds) {
                // Calendars are loaded one after another, and a failing call throws out of invoke,
                // so no partial list is returned.
                val targetUsers = this@CalendarUsersByIdsUseCase.appCalendarUserRepository.loadByCalendarIdAsync(calendarId)
                val wellaLor = this@CalendarUsersByIdsUseCase.getWellaLorFromLocalSource(calendarId)

                this.addAll(targetUsers)
                this.addAll(elements = wellaLor.map { it.toCalendarUserDomainModel() })
            }
        }
    }
}
