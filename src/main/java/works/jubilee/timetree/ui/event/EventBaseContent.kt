package works.jubilee.timetree.ui.event

import works.jubilee.timetree.ui.calendar.CalendarActivity

open class EventBaseContent : CalendarActivity {

    constructor() : super()

    @Suppress("unused")
    constructor(contentLayoutId: Int) : super(contentLayoutId)

    protected val isLocalCalendar: Boolean
        get() {
            // -10 marks a local calendar, the same value the adapter checks.
            return calendarId == -10L
        }
}
