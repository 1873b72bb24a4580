/*
 * Fragment base that accepts calendar ids of zero or more plus -10, the one value isLocalCalendar
 * reports as true.
 */
package works.jubilee.timetree.ui.event

import works.jubilee.timetree.ui.calendar.CalendarEventFragment

open class EventCalendarContent : CalendarEventFragment {

    constructor() : super()

    @Suppress("unused")
    constructor(contentLayoutId: Int) : super(contentLayoutId)

    override fun validateCalendarId(calendarId: Long) {
        // Throws IllegalArgumentException for any negative id other than -10, so -1 fails while 0
        // and -10 pass.
        require(!(calendarId < 0 && calendarId != -10L)) { "specified calendarId($calendarId) is invalid." }
    }

    protected open val isLocalCalendar: Boolean
        get() {
            return calendarId == -10L
        }
}
