/*
 * Calendar screen base that adds a flag telling subclasses whether the current calendarId equals
 * -10; the flag is recomputed on every read.
 */
package works.jubilee.timetree.ui.event

import androidx.annotation.LayoutRes
import works.jubilee.timetree.ui.calendar.BaseCalendarActivity

open class EventCalendarFragment : BaseCalendarActivity {

    constructor()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    protected val isSpecialCalendar: Boolean
        get() = calendarId == -10L
}
