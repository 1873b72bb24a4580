package app.oven

/**
 * An EventBus message about one calendar, named by its id.
 */
abstract class CalendarEvent(val calendarId: Long)
