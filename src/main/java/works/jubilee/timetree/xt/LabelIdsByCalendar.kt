/*
 * Wraps a map from calendar ID to label IDs in a parcelable inline class that forwards every Map
 * call to it.
 */
package works.jubilee.timetree.xt

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Label IDs grouped by calendar ID.
 */
@Parcelize
@JvmInline
value class LabelIdsByCalendar(
    private val map: Map<Long, List<Long>> = emptyMap(),
) : Map<Long, List<Long>> by map, Parcelable {

    override fun toString(): String = "LabelIdsByCalendar(map=$map)"

    companion object {

        /**
         * Returns the receiver, or an empty-map instance when it is null.
         */
        fun LabelIdsByCalendar?.orEmpty(): LabelIdsByCalendar =
            this ?: LabelIdsByCalendar()
    }
}
