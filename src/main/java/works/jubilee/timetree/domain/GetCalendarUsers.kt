/*
 * Turns a calendar's event attendees into CalendarUser records, working on the computation
 * dispatcher. The Rx method execute wraps the suspend invoke in a Single, so both entry points
 * share one lookup routine. Virtual attendees are read through GetWelroLioUseCase and converted by
 * two mappers in turn, while every other attendee is loaded from CalendarUserRepository2. The
 * output keeps the attendees' order.
 */
package works.jubilee.timetree.domain

import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.rxSingle
import app.calendar.user.CalendarUserDefaults
import android.content.Context
import io.reactivex.Single
import javax.inject.Inject
import works.jubilee.timetree.obvero.domain.WelroLioMapper.Companion.toCalendarUserDomainModel
import works.jubilee.timetree.obvero.usecase.GetWelroLioUseCase
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.model.EventAttendee
import works.jubilee.timetree.repository.calendaruser.CalendarUserDomainMapper.Companion.toCalendarUser
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository2

class GetCalendarUsers @Inject constructor(
    private val context: Context,
    private val calendarUserLocalDataSource: CalendarUserRepository2,
    private val getWelroLioFromLocalSource: GetWelroLioUseCase,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : suspend (Long, List<EventAttendee>, Boolean) -> List<CalendarUser> {
    /**
     * useDummy defaults to false only here, as invoke needs it passed explicitly; rxSingle starts
     * the lookup on each subscription and turns a thrown exception into the Single's error.
     */
    fun execute(
        calendarId: Long,
        eventAttendees: List<EventAttendee>,
        useDummy: Boolean = false,
    ): Single<List<CalendarUser>> = rxSingle {
        invoke(
            calendarId,
            eventAttendees,
            useDummy,
        )
    }

    override suspend operator fun invoke(
        calendarId: Long,
        eventAttendees: List<EventAttendee>,
        useDummy: Boolean,
    ): List<CalendarUser> {

        // The lookups suspend one after another, so attendees are resolved one at a time rather
        // than in parallel.
        return withContext(appCoroutineDispatchers.computation) {
            val calendarUsers = mutableListOf<CalendarUser>()

            // Each attendee adds at most one entry, and an empty input gives an empty list; for
            // example, three attendees with one unresolved and useDummy false give two users.
            eventAttendees.forEach { attendee ->
                val attendeeId = attendee.id
                // Attendees that cannot be resolved are dropped, or replaced by a placeholder user when useDummy is set
                val calendarUser: CalendarUser? = when (attendee) {
                    is EventAttendee.VirtualAttendee -> {
                        // A null from the lookup skips both mappers and falls through to the elvis
                        // branch.
                        getWelroLioFromLocalSource(calendarId, attendeeId)
                            ?.let { it.toCalendarUserDomainModel() }
                            ?.let { it.toCalendarUser(context) }
                            ?: (if (useDummy) CalendarUserDefaults.unknownUser(
                                context
                            ) else null)
                    }
                    else -> {
                        calendarUserLocalDataSource.loadByIdAsync(
                            calendarId,
                            attendeeId,
                        ) ?: (if (useDummy) CalendarUserDefaults.unknownUser(
                            context
                        ) else null)
                    }
                }

                calendarUser?.let { calendarUsers.add(it) }
            }

            return@withContext calendarUsers
        }
    }
}
