/*
 * Wraps an OvenInstance as a display-ready calendar entry and defines how entries are sorted.
 * Event copies its values from the instance once, at construction: a missing id becomes an empty
 * string, a missing createdAt becomes 0, and the type is MemorialDay when isMemorialday() is true.
 * The companion builds entries and supplies the sort order, while EntryType maps string ids to
 * kinds.
 */
package works.jubilee.timetree.repository.calendar

import android.content.Context
import java.util.Comparator
import org.threeten.bp.ZoneId
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.getDisplayColor
import works.jubilee.timetree.db.getDisplayTitle
import works.jubilee.timetree.db.getPeriodOfDays

/**
 * Only pinnedAt and syncStatus are mutable; all other fields stay as set at construction.
 */
sealed class CalendarEntry(
    val id: String,
    val type: EntryType,
    val title: CharSequence? = "",
    val color: Int = 0,
    val note: String? = null,
    val periodDays: Int,
    val allDay: Boolean = false,
    val startAt: Long = 0,
    val endAt: Long = 0,
    val createdAt: Long = 0,
    var pinnedAt: Long = 0,
    var syncStatus: Int,
) {
    /**
     * Being a data class, its equals and hashCode use only context, ovenInstance and zoneId, not
     * the copied base fields.
     */
    data class Event(
        private val context: Context,
        val ovenInstance: OvenInstance,
        val zoneId: ZoneId
    ) : CalendarEntry(
        id = ovenInstance.ovenEvent.id ?: "",
        type = if (ovenInstance.isMemorialday()) EntryType.MemorialDay else EntryType.Event,
        title = ovenInstance.getDisplayTitle(context),
        color = ovenInstance.ovenEvent.getDisplayColor(),
        note = ovenInstance.ovenEvent.note,
        periodDays = ovenInstance.getPeriodOfDays(zoneId),
        allDay = ovenInstance.allDay,
        startAt = ovenInstance.startAt,
        endAt = ovenInstance.endAt,
        createdAt = ovenInstance.ovenEvent.createdAt ?: 0,
        pinnedAt = ovenInstance.ovenEvent.pinnedAt,
        syncStatus = ovenInstance.ovenEvent.syncStatus,
    )

    /**
     * Example: among unpinned entries, a 3-day entry comes before a 1-day one. With equal periods,
     * all-day entries come first, because sorting a Boolean in descending order puts true first.
     */
    companion object {
        /**
         * Pinned first (newest pin first), then longer periods, then all-day entries,
         * then by start time and creation time ascending.
         */
        fun comparator(): Comparator<CalendarEntry> = compareByDescending<CalendarEntry> { it.pinnedAt }
            .thenByDescending { it.periodDays }
            .thenByDescending { it.allDay }
            .thenBy { it.startAt }
            .thenBy { it.createdAt }

        /**
         * Always returns an Event; ovenInstances is a single instance despite its name.
         */
        fun create(
            context: Context,
            ovenInstances: OvenInstance,
            timeZone: ZoneId
        ): CalendarEntry = Event(context, ovenInstances, timeZone)
    }

    enum class EntryType(val id: String) {
        MemorialDay(id = "memorial_day"),
        Event(id = "event"),
        ;

        companion object {
            /**
             * Matches ids exactly, so "event" gives Event, and any unknown id throws
             * IllegalArgumentException without a message.
             */
            fun get(id: String): EntryType =
                entries.firstOrNull { it.id == id } ?: throw IllegalArgumentException()
        }
    }
}
