/*
 * Defines the calendar identity hierarchy, where each single-calendar case wraps a Long in an
 * inline value class and Merged groups several such values. Callers build instances through the
 * overloaded from factories and read a single calendar's Long back with asLong.
 */
package app.calendar.domain

import kotlin.jvm.JvmInline

/**
 * Identifies a calendar by its kind (public, local, timetree), each kind having its own id type.
 *
 * `CalendarId.Local` Android native calendars
 * `CalendarId.TimeTree` TimeTree calendars
 * `CalendarId.Public` Public calendars
 * `CalendarId.Merged` Combines several calendar ids at once
 */
sealed class CalendarId {
    @JvmInline
    value class LocalCalendarId(override val idAsLong: Long) : CalendarIdValue

    @JvmInline
    value class TimeTreeCalendarId(override val idAsLong: Long) : CalendarIdValue

    @JvmInline
    value class NorroTiaId(override val idAsLong: Long) : CalendarIdValue

    /**
     * Sealed, so Merged can only hold the three inline id classes declared here.
     */
    sealed interface CalendarIdValue {
        val idAsLong: Long
    }

    /**
     * Lists the wrapped values joined by ", " instead of the default data class output.
     */
    data class Merged(val calendarIds: List<CalendarIdValue>) : CalendarId() {
        override fun toString(): String = "CalendarId.Merged(${calendarIds.joinToString()})"
    }

    data class Local(
        val localCalendarId: LocalCalendarId,
        val localCalendarColor: Int,
    ) : CalendarId()

    data class TimeTree(val calendarId: TimeTreeCalendarId) : CalendarId()

    data class Public(val calendarId: NorroTiaId) : CalendarId()

    companion object {
        fun from(calendarIds: List<CalendarId.CalendarIdValue>): CalendarId = Merged(calendarIds = calendarIds)

        fun from(calendarId: NorroTiaId): CalendarId = Public(calendarId = calendarId)

        fun from(calendarId: TimeTreeCalendarId): CalendarId = TimeTree(calendarId = calendarId)

        fun from(
            localCalendarId: LocalCalendarId,
            localCalendarColor: Int,
        ): CalendarId = Local(localCalendarId = localCalendarId, localCalendarColor = localCalendarColor)

        /**
         * Local yields the fixed -10L rather than its wrapped id, and Merged throws
         * IllegalArgumentException, so only TimeTree and Public return their real ids.
         */
        fun CalendarId.asLong(): Long =
            when (this) {
                is TimeTree -> this.calendarId.idAsLong
                is Public -> this.calendarId.idAsLong
                is Local -> -10L
                is Merged -> throw IllegalArgumentException("Merged calendar do not have a calendar Id")
            }
    }
}
