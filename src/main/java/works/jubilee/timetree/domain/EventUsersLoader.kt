/*
 * Adapts GetCalendarUsers into a suspend function from an event to its users, passing the event's
 * calendar id, all its attendees and false, and returning that list unchanged.
 */
package works.jubilee.timetree.domain

import javax.inject.Inject
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.attendee.allAttendees

class EventUsersLoader @Inject constructor(
    private val getUsersFromEventAttendeeList: GetCalendarUsers,
) : suspend (OvenEvent) -> List<CalendarUser> {
    override suspend operator fun invoke(event: OvenEvent): List<CalendarUser> {
        val users = getUsersFromEventAttendeeList(event.calendarId, event.allAttendees, false)
        return users
    }
}
