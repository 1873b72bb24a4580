package works.jubilee.timetree.ui.calendar

import f2.b1_2

// Height of the tallest measured placeable, or 0 when there is none.
internal object MaxPlaceableHeight : (List<b1_2>) -> Int {

    override fun invoke(measuredPlaceables: List<b1_2>): Int {
        // maxOfOrNull avoids the exception maxOf throws on an empty list.
        return measuredPlaceables.maxOfOrNull(b1_2::height) ?: 0
    }
}
