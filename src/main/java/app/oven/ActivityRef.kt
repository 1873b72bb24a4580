/*
 * Reduces an event activity to its event id and calendar id, converted to Long.
 */
package app.oven

import works.jubilee.timetree.db.OvenEventActivity

class ActivityRef(act: OvenEventActivity) : CalendarEvent(act.calendarId.toLong()) {
    val eventId: String = act.eventId
}
