/*
 * Builds fresh OvenCalendar objects preset with the first default label color and push alerts
 * turned on.
 */
package works.jubilee.timetree.util

import color2.LabelColor
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import works.jubilee.timetree.db.OvenCalendar

object DefaultCalendars {

    @JvmStatic
    @JvmOverloads
    fun createDefaultCalendar(initBlock: ((OvenCalendar) -> Unit)? = null): OvenCalendar {
        return OvenCalendar().apply {
            color = defaultCalendarColor
            pushAlert = true
            // Runs after the defaults are set, so the block can override color or pushAlert.
            initBlock?.let { it(this) }
        }
    }

    @JvmStatic
    val defaultCalendarColor: Int get() = LabelColor.defaultCalendarColors.first()
}
