/*
 * Loads CalendarUser lists for calendar ids from GetCalendarUsers, converting each result with the
 * context on the computation dispatcher. The suspend invoke does the work; countUsers and execute
 * wrap it in RxJava Singles for callers outside coroutines.
 */
package works.jubilee.timetree.domain

import android.content.Context
import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext
import works.jubilee.timetree.obvero.usecase.GetCalendarUsers
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.repository.calendaruser.CalendarUserDomainMapper.Companion.toCalendarUser

class CalendarUsersForCalendarsUseCase @Inject constructor(
    private val context: Context,
    private val getAllObveRoForCalendars: GetCalendarUsers,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) : suspend (List<Long>) -> List<CalendarUser> {

    /**
     * The count is the size of the fully converted list, so every user is still loaded and mapped.
     */
    fun countUsers(vararg calendarIds: Long): Single<Int> = rxSingle {
        invoke(calendarIds.toList()).size
    }

    /**
     * rxSingle starts invoke on subscription, and an exception thrown there reaches the subscriber
     * as an error.
     */
    fun execute(vararg calendarIds: Long): Single<List<CalendarUser>> = rxSingle {
        invoke(calendarIds.toList())
    }

    override suspend operator fun invoke(calendarIds: List<Long>): List<CalendarUser> =
        withContext(appCoroutineDispatchers.computation) {
            // One CalendarUser is produced per returned model, in the order GetCalendarUsers gives
            // them.
            getAllObveRoForCalendars(calendarIds).map {
                it.toCalendarUser(context)
            }
        }
}
