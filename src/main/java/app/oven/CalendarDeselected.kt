package app.oven

/**
 * Posted when a calendar stops being shown (-10 the local, -20 the merged calendar).
 */
class CalendarDeselected(calendarId: Long) : CalendarEvent(calendarId)
