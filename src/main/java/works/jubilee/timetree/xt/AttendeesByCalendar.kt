/*
 * Wraps a map from calendar ID to attendees in a parcelable inline class that forwards every Map
 * call to it.
 */
package works.jubilee.timetree.xt

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import works.jubilee.timetree.model.EventAttendee

/**
 * Attendees grouped by calendar ID.
 */
@Parcelize
@JvmInline
value class AttendeesByCalendar(
    private val map: Map<Long, List<EventAttendee>> = emptyMap(),
) : Map<Long, List<EventAttendee>> by map, Parcelable {

    override fun toString(): String = "AttendeesByCalendar(map=$map)"

    companion object {

        /**
         * Turns a null receiver into an instance backed by an empty map.
         */
        fun AttendeesByCalendar?.orEmpty(): AttendeesByCalendar =
            this ?: AttendeesByCalendar()
    }
}
