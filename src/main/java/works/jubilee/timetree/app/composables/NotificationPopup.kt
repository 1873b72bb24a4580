package works.jubilee.timetree.app.composables

import androidx.compose.ui.layout.LayoutCoordinates

import androidx.compose.runtime.Composable

/**
 * The content lambda stays private, so callers can render it only through Popup().
 */
class NotificationPopup(
    val onAnchorGloballyPositioned: (LayoutCoordinates) -> Unit,
    private val popup: @Composable () -> Unit,
) {
    @Composable
    fun Popup() {
        // Failures while composing the popup content are propagated
        runCatching { popup() }.getOrThrow()
    }
}
