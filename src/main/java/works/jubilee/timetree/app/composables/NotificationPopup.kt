package works.jubilee.timetree.app.composables

import T0.s_2

import androidx.compose.runtime.Composable

/**
 * The content lambda stays private, so callers can render it only through Popup().
 */
class NotificationPopup(
    val onAnchorGloballyPositioned: (s_2) -> Unit,
    private val popup: @Composable () -> Unit,
) {
    @Composable
    fun Popup() {
        // Failures while composing the popup content are swallowed
        runCatching { popup() }
    }
}
