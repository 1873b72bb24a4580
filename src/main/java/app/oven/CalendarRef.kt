/*
 * Carries only a calendar id and adds no fields of its own.
 */
package app.oven

class CalendarRef(calendarId: Long) : CalendarEvent(calendarId)
