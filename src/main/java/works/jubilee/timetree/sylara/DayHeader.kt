/*
 * Recyclable item for one day's header row, using a fixed header layout.
 */
package works.jubilee.timetree.sylara

import androidx.annotation.LayoutRes
import works.jubilee.timetree.R.layout as LayoutIds

class DayHeader(val dayIndex: Int) : RecyclableItem() {
    @get:LayoutRes
    override val layoutRes = LayoutIds.calendar_day_header

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as DayHeader

        // Equality rests on day index and layout, so a pool can match a header to the view already
        // showing that day.
        if (dayIndex != other.dayIndex) return false
        if (layoutRes != other.layoutRes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = dayIndex
        result = 31 * result + layoutRes
        return result
    }
}
