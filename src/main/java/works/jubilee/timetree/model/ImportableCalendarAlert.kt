/*
 * Holds one importable calendar alert and derives its display values: begin and end shifted into
 * the given time zone unless the alert is all-day, and a title that falls back to a shared
 * localized placeholder.
 */
package works.jubilee.timetree.model

import android.annotation.SuppressLint
import org.joda.time.DateTimeZone
import works.jubilee.timetree.application.AppServices
import app.resources4.StringResources

data class ImportableCalendarAlert(
    val dateTimeZone: DateTimeZone,
    val id: Long,
    val eventId: Long,
    val status: Int,
    val title: String,
    val isAllDay: Boolean,
    val alertTime: Long,
    val minutes: Int,
    val begin: Long,
    val end: Long
) {
    val displayBegin: Long
        get() {
            // For a timed alert the zone offset at begin is added; for example, begin 0 in a +9 h
            // zone gives 32400000 ms, and all-day times pass through unchanged.
            return if (isAllDay) begin else begin + dateTimeZone.getOffset(begin)
        }
    val displayEnd: Long
        get() {
            return if (isAllDay) end else end + dateTimeZone.getOffset(end)
        }
    val displayTitle: String
        get() {
            return if (title.isNotEmpty()) title else unspecifiedString
        }

    @SuppressLint("DiscouragedApi")
    companion object {
        private val unspecifiedString: String by lazy {
            AppServices.applicationContext.getString(StringResources.unspecified)
        }
    }
}
