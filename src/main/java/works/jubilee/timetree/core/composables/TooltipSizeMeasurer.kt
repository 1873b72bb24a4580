/*
 * Records a layout's measured size into shared state, which lets the spotlight read the tooltip's
 * size once it has been laid out.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize

internal class TooltipSizeMeasurer(
    private val tooltipSize: MutableState<Size>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        tooltipSize.value = coordinates.size.toSize()
    }
}
