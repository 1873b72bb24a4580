/*
 * Wraps the attendee users and the event attendee list, unchanged, into a Pair as a suspendable
 * two-argument function.
 */
package works.jubilee.timetree.ui.eventedit

import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.model.EventAttendee

class AttendeePairCombiner {
    suspend operator fun invoke(attendees: List<CalendarUser>, eventAttendees: ArrayList<EventAttendee>): Pair<List<CalendarUser>, ArrayList<EventAttendee>> {
        return Pair(attendees, eventAttendees)
    }

}
