/*
 * Builds a flow of calendar users for an event's attendees. The attendees are split into real and
 * virtual users, and each group's ids feed a separate source flow. Whenever either source emits,
 * the latest lists are joined, with real users first.
 */
package works.jubilee.timetree.domain

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import works.jubilee.timetree.obvero.usecase.WellaLorByIdsUseCase
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.model.EventAttendee
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository2
import javax.inject.Inject

class EventAttendeeCalendarUsers @Inject constructor(
    val context: Context,
    private val calendarUserLocalDataSource: CalendarUserRepository2,
    private val flowWellaLorByCalendarId: WellaLorByIdsUseCase,
    val appCoroutineDispatchers: AppCoroutineDispatchers
) : (Long, List<EventAttendee>) -> Flow<List<CalendarUser>> {
    override fun invoke(calendarId: Long, eventAttendees: List<EventAttendee>): Flow<List<CalendarUser>> {
        // Every attendee that is not a RealUserAttendee goes into the virtual group, so any other
        // subtype is looked up as a virtual member.
        val (realUserAttendees, virtualUserAttendees) = eventAttendees.partition {
            it is EventAttendee.RealUserAttendee
        }

        // combine emits nothing until both sources have emitted once. This holds even when one
        // group's id list is empty.
        return combine(
            calendarUserLocalDataSource.getFlowByCalendarIdAndUserIds(
                calendarId,
                realUserAttendees.map { it.id }
            ),
            CalendarUsersFlow(
                flowWellaLorByCalendarId(
                    calendarId,
                    virtualUserAttendees.map { it.id }
                ),
                this
            ),
        ) { calendarUsers, virtualUsers ->
            calendarUsers + virtualUsers
        }
    }
}
