/*
 * Adds to BaseCalendarActivity a check of whether the current calendarId equals -10.
 */
package works.jubilee.timetree.ui.event

import works.jubilee.timetree.ui.calendar.BaseCalendarActivity

open class EventBaseContent : BaseCalendarActivity {

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    protected val isLocalCalendar: Boolean
        get() {
            return calendarId == -10L
        }
}
