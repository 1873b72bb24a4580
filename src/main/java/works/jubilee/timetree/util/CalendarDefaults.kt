/*
 * Builds new OvenCalendar objects with the app's defaults: the first calendar color and push
 * alerts on. An optional caller block can then adjust them.
 */
package works.jubilee.timetree.util

import androidx.annotation.ColorInt
import works.jubilee.timetree.db.OvenCalendar

object CalendarDefaults {

    @JvmStatic
    @JvmOverloads
    fun createDefaultCalendar(initBlock: ((OvenCalendar) -> Unit)? = null): OvenCalendar {
        val calendar = OvenCalendar()
        calendar.color = defaultCalendarColor
        calendar.pushAlert = true
        // The block runs after the defaults are set, so it can override color or pushAlert.
        initBlock?.invoke(calendar)
        return calendar
    }

    @JvmStatic
    val defaultCalendarColor
        @ColorInt
        get() = ColorUtils.getCalendarColors()[0]

}
