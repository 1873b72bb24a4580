/*
 * Holds one calendar's account and display fields, prints three of them on separate lines, and
 * works out once, at construction, whether the calendar accepts writes.
 */
package works.jubilee.timetree.model

import android.provider.CalendarContract
import kotlin.text.trimIndent

data class CalendarInfo(
    val id: Long,
    val accountType: String,
    val color: Int,
    val name: String,
    val accountName: String,
    val calendarDisplayName: String,
    val calendarAccessLevel: Int = 0
) {
    override fun toString(): String = """
        $accountName
        $calendarDisplayName
        $accountType
        """.trimIndent()

    /**
     * Writable means an access level at or above contributor, so the default level of 0 gives
     * false.
     */
    val isWritable: Boolean = calendarAccessLevel >= CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR
}
