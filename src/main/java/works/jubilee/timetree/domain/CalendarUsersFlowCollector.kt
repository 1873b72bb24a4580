/*
 * Converts each list of virtual members to calendar users on the computation dispatcher. It
 * forwards the converted list, in the same order, to the wrapped collector.
 */
package works.jubilee.timetree.domain

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.obvero.domain.WelroLioMapper.Companion.toCalendarUserDomainModel
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.repository.calendaruser.CalendarUserDomainMapper.Companion.toCalendarUser

internal class CalendarUsersFlowCollector(
    private val collector: FlowCollector<List<CalendarUser>>,
    private val eventAttendeeCalendarUsers: EventAttendeeCalendarUsers
) : FlowCollector<List<WelroLioDomainModel>> {
    override suspend fun emit(value: List<WelroLioDomainModel>) {
        // Conversion runs on the computation dispatcher
        withContext(eventAttendeeCalendarUsers.appCoroutineDispatchers.computation) {
            value.map {
                it.toCalendarUserDomainModel().toCalendarUser(eventAttendeeCalendarUsers.context)
            }
        }.let {
            // The emit runs after withContext returns, so the downstream collector runs in the
            // collecting coroutine's context, as Flow requires.
            collector.emit(it)
        }
    }
}
