/*
 * Posts a CalendarDeselected event carrying the calendar's id, converted to Long, on the default
 * EventBus.
 */
package works.jubilee.timetree.repository.calendar

import app.oven.CalendarDeselected
import org.greenrobot.eventbus.EventBus
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.util.postMain

/**
 * A stateless singleton, usable directly wherever an (OvenCalendar) -> Unit is expected.
 */
internal object CalendarIdEventPoster : (OvenCalendar) -> Unit {

    override fun invoke(calendar: OvenCalendar) {
       EventBus.getDefault()
                .postMain(
                        CalendarDeselected(
                                calendar.id.toLong()
                        )
                )
    }
}
