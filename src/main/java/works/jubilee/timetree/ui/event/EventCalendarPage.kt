/*
 * Calendar-id fragment base that accepts only non-negative ids or exactly -10, and exposes an
 * overridable flag for the -10 case.
 */
package works.jubilee.timetree.ui.event

import works.jubilee.timetree.ui.calendar.CalendarIdsFragment

open class EventCalendarPage : CalendarIdsFragment {

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    override fun validateCalendarId(calendarId: Long) {
        // Any other negative id throws IllegalArgumentException: -1 fails, while 0 and -10 pass.
        require(calendarId >= 0 || calendarId == -10L) { "specified calendarId($calendarId) is invalid." }
    }

    protected open val isSpecialCalendarSelected: Boolean
        get() = calendarId == -10L
}
