/*
 * Holds a Throwable together with the calendar id and event id it goes with.
 */
package app.oven

class EventError(val error: Throwable, val calendarId: Long, val eventId: String)
