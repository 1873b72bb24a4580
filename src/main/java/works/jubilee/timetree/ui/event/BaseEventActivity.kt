/*
 * Activity base that accepts a calendar id only if it is non-negative or exactly -10, and reports
 * the -10 case through isDefaultCalendar.
 */
package works.jubilee.timetree.ui.event

import works.jubilee.timetree.ui.calendar.BaseCalendarActivity

open class BaseEventActivity : BaseCalendarActivity() {
    override fun validateCalendarId(calendarId: Long) {
        if (calendarId < 0 && calendarId != -10L) {
            throw IllegalArgumentException("specified id $calendarId is invalid.")
        }
    }

    protected val isDefaultCalendar: Boolean
        get() = calendarId == -10L
}
