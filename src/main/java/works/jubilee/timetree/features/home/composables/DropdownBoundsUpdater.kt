/*
 * Each time it is invoked with layout coordinates, stores that layout's bounds relative to its
 * parent in the shared state. Composables reading that state then see the latest dropdown bounds.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent

internal class DropdownBoundsUpdater(
    private val dropdownBounds: MutableState<Rect?>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        dropdownBounds.value = coordinates.boundsInParent()
    }
}
