/*
 * Gives a calendar event a recurrence type that defaults to NO_RECUR; @JvmOverloads lets Java
 * callers omit it.
 */
package app.oven

class RecurringEvent @JvmOverloads constructor(calendarId: Long, val eventId: String, val type: RecurType = RecurType.NO_RECUR) :
    CalendarEvent(calendarId) {
    enum class RecurType {
        NO_RECUR,
        RECUR
    }
}
