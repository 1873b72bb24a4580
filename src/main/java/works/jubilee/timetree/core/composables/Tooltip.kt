package works.jubilee.timetree.core.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * A tooltip component that attaches a popup to an anchor.
 */
class Tooltip(
    val onAnchorGloballyPositioned: (LayoutCoordinates) -> Unit,
    private val popup: @Composable () -> Unit,
) {
    /**
     * Emits the popup content given at construction; the anchor callback is exposed separately.
     */
    @Composable
    fun Popup() {
        // Failures thrown by the popup content propagate to the caller
        popup()
    }
}
