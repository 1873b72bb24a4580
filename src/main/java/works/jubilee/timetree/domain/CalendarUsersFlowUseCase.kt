/*
 * Builds a live list of calendar users for an event's attendees by splitting the attendees into
 * two groups and merging two flows. Ids of real-user attendees go to the repository flow for the
 * calendar, and the remaining ids go to FlowWellaLorByIds, whose models are converted to
 * CalendarUser on the computation dispatcher. Whenever either source emits, combine emits the two
 * latest lists joined together.
 */
package works.jubilee.timetree.domain

import android.content.Context
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import works.jubilee.timetree.attendee.EventAttendee
import works.jubilee.timetree.obvero.domain.WelroLioMapper.Companion.toCalendarUserDomainModel
import works.jubilee.timetree.obvero.usecase.FlowWellaLorByIds
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.repository.calendaruser.CalendarUserDomainMapper.Companion.toCalendarUser
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository

class CalendarUsersFlowUseCase @Inject constructor(
    private val context: Context,
    private val calendarUserLocalDataSource: CalendarUserRepository,
    private val flowWellaLorByCalendarId: FlowWellaLorByIds,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) : (Long, List<EventAttendee>) -> Flow<List<CalendarUser>> {

    override operator fun invoke(
        calendarId: Long,
        eventAttendees: List<EventAttendee>
    ): Flow<List<CalendarUser>> {
        // Real users are read from the local calendar users, all other attendees are virtual members.
        val (realAttendees, otherAttendees) = eventAttendees.partition {
            // partition keeps the attendee order within each group, so [real a, other b, real c]
            // gives ids [a, c] and [b]; a group with no attendees still sends an empty id list to
            // its source.
            it is EventAttendee.RealUserAttendee
        }
        // combine emits nothing until both flows have emitted once, and the result puts all real
        // users before the others, so order across the two groups is not kept.
        return combine(
            calendarUserLocalDataSource.getFlowByCalendarIdAndUserIds(
                calendarId,
                realAttendees.map { it.id }
            ),
            flowWellaLorByCalendarId(
                calendarId,
                otherAttendees.map { it.id }
            ).map { models ->
                withContext(appCoroutineDispatchers.computation) {
                    models.map {
                        // Each model needs the context for its conversion, and this runs again for
                        // every emission of the source flow.
                        it.toCalendarUserDomainModel().toCalendarUser(context)
                    }
                }
            }
        ) { t1, t2 ->
            t1 + t2
        }
    }
}
