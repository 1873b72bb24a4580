package works.jubilee.timetree.ui.calendar

import androidx.compose.ui.layout.Placeable

// Height of the tallest measured placeable, or 0 when there is none.
internal object MaxPlaceableHeight : (List<Placeable>) -> Int {

    override fun invoke(measuredPlaceables: List<Placeable>): Int {
        // maxOfOrNull avoids the exception maxOf throws on an empty list.
        return measuredPlaceables.maxOfOrNull(Placeable::height) ?: 0
    }
}
