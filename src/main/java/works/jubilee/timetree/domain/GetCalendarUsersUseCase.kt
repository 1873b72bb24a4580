/*
 * Fetches the users of the given calendars and converts each into a CalendarUser. The suspend
 * invoke does the work, and countUsers and execute wrap it in rxSingle so RxJava callers get a
 * Single that runs it on subscription.
 */
package works.jubilee.timetree.domain

import android.content.Context
import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext
import works.jubilee.timetree.obvero.usecase.CalendarUsersByIdsUseCase
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.repository.calendaruser.CalendarUserDomainMapper.Companion.toCalendarUser

/**
 * Takes calendar ids and returns the users of those calendars.
 */
class GetCalendarUsersUseCase @Inject constructor(
        private val context: Context,
        private val getAllObveRoForCalendars: CalendarUsersByIdsUseCase,
        private val appCoroutineDispatchers: AppCoroutineDispatchers
) : suspend (List<Long>) -> List<CalendarUser> {

    /**
     * Runs the full fetch and mapping, then emits only the size of the list.
     */
    fun countUsers(vararg calendarIds: Long): Single<Int> = rxSingle { invoke(calendarIds.toList()).size }

    fun execute(vararg calendarIds: Long): Single<List<CalendarUser>> = rxSingle { invoke(calendarIds.toList()) }

    /**
     * Switches to the computation dispatcher whatever the caller's context is, then maps each
     * lookup result using the injected Context.
     */
    override suspend operator fun invoke(calendarIds: List<Long>): List<CalendarUser> = withContext(appCoroutineDispatchers.computation) {
        getAllObveRoForCalendars(calendarIds)
                .map { it.toCalendarUser(context) }
    }

}
