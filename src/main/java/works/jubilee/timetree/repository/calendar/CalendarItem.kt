/*
 * Builds a sortable calendar item from an OvenInstance, copying its display values and those of
 * its ovenEvent once, at construction. The sealed base holds the values, Event is its one
 * subclass, and create always returns an Event. comparator sets the display order, and
 * CalendarItemType maps string ids to enum entries.
 */
package works.jubilee.timetree.repository.calendar

import android.annotation.SuppressLint
import android.content.Context
import org.threeten.bp.ZoneId as ZoneId2
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.getDisplayColor
import works.jubilee.timetree.db.getDisplayTitle
import works.jubilee.timetree.db.getPeriodOfDays

sealed class CalendarItem(
    val id: String,
    val type: CalendarItemType,
    val title: CharSequence? = "",
    val color: Int = 0,
    val note: String? = null,
    val periodDays: Int,
    val allDay: Boolean = false,
    val startAt: Long = 0,
    val endAt: Long = 0,
    val createdAt: Long = 0,
    pinnedAt: Long = 0,
    syncStatus: Int
) {
    /**
     * Only pinnedAt and syncStatus can change after construction; every other field is a fixed
     * copy.
     */
    var pinnedAt: Long = pinnedAt
    var syncStatus: Int = syncStatus

    companion object {
        /**
         * Sorts MemorialDay before Event by enum declaration order, then longer periods first,
         * all-day before timed (true sorts above false when descending), then earlier startAt,
         * then earlier createdAt.
         */
        fun comparator(): Comparator<CalendarItem> =
            compareBy<CalendarItem> { it.type }
                .thenByDescending { it.periodDays }
                .thenByDescending { it.allDay }
                .thenBy { it.startAt }
                .thenBy { it.createdAt }

        fun create(
            context: Context,
            ovenInstances: OvenInstance,
            timeZone: ZoneId2,
        ): CalendarItem = Event(context, ovenInstances, timeZone)
    }

    enum class CalendarItemType(
        val id: String
    ) {
        MemorialDay("memorial_day"),
        Event("event");

        companion object {
            /**
             * An unknown id throws IllegalArgumentException instead of returning null.
             */
            operator fun get(id: String): CalendarItemType = entries.firstOrNull {
                it.id == id
            } ?: throw IllegalArgumentException()
        }
    }

    /**
     * Equality and hashCode use only context, ovenInstance and zoneId, not the copied base fields;
     * a null event id becomes "" and a null createdAt becomes 0.
     */
    @SuppressLint("ImmutableDataClassRule")
    data class Event(
        private val context: Context,
        val ovenInstance: OvenInstance,
        val zoneId: ZoneId2
    ) : CalendarItem(
        id = ovenInstance.ovenEvent.id ?: "",
        type = if (ovenInstance.isMemorialday()) CalendarItemType.MemorialDay else CalendarItemType.Event,
        title = ovenInstance.getDisplayTitle(context),
        color = ovenInstance.ovenEvent.getDisplayColor(),
        note = ovenInstance.ovenEvent.note,
        periodDays = ovenInstance.getPeriodOfDays(zoneId),
        allDay = ovenInstance.allDay,
        startAt = ovenInstance.startAt,
        endAt = ovenInstance.endAt,
        createdAt = ovenInstance.ovenEvent.createdAt ?: 0L,
        pinnedAt = ovenInstance.ovenEvent.pinnedAt,
        syncStatus = ovenInstance.ovenEvent.syncStatus
    )
}
