/*
 * Keeps the whole event activity and exposes its event id and its calendar id as Long.
 */
package app.oven

import works.jubilee.timetree.db.OvenEventActivity

class EventActivityRef(val eventActivity: OvenEventActivity) : CalendarEvent(eventActivity.calendarId.toLong()) {
    val eventId: String = eventActivity.eventId
}
