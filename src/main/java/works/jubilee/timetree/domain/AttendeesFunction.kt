/*
 * Resolves an event's calendar users by passing its calendarId, the attendees from getAllAttendees
 * and false to GetCalendarUsers, as a suspend function object.
 */
package works.jubilee.timetree.domain

import works.jubilee.timetree.attendee.getAllAttendees
import javax.inject.Inject
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenEvent

class AttendeesFunction @Inject constructor(
    private val getUsersFromEventAttendeeList: GetCalendarUsers
) : suspend (OvenEvent) -> List<CalendarUser> {
    override suspend fun invoke(event: OvenEvent): List<CalendarUser> {
        return getUsersFromEventAttendeeList(event.calendarId, event.getAllAttendees(), false)
    }
}
