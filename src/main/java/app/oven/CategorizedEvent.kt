/*
 * Names an event by calendar id and event id, plus an integer category.
 */
package app.oven

class CategorizedEvent(calendarId: Long, val eventId: String, val category: Int) : CalendarEvent(calendarId)
