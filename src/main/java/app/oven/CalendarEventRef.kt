/*
 * Identifies one event by its calendar id and event id string.
 */
package app.oven

class CalendarEventRef(calendarId: Long, val eventId: String) : CalendarEvent(calendarId)
