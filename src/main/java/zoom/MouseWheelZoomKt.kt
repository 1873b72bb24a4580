package zoom

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.PointerKeyboardModifiers

/**
 * Rate at which the vertical scroll delta is converted into a zoom change.
 * A negative value zooms in when scrolling up and zooms out when scrolling down.
 */
const val SCROLL_TO_ZOOM_RATE = -0.3f

/**
 * Zoom contents with the mouse wheel while [isScrollEvent] accepts the current keyboard modifiers.
 */
suspend fun PointerInputScope.detectMouseWheelZoom(
    isScrollEvent: (PointerKeyboardModifiers) -> Boolean,
    onScroll: (zoomChange: Float, centroid: Offset) -> Unit,
) =
    awaitPointerEventScope {
        while (true) {
            val event = awaitPointerEvent()
            if (event.type == PointerEventType.Scroll && isScrollEvent(event.keyboardModifiers)) {
                // support single pointer scroll only
                val change = event.changes[0]
                // Scroll delta y of 1 gives 1 - 0.3 = 0.7 and -1 gives 1.3; the clamp to 0.66..1.5
                // limits how far one large wheel event can zoom.
                val zoomChange =
                    (change.scrollDelta.y * SCROLL_TO_ZOOM_RATE + 1f).coerceIn(0.66f, 1.5f)
                // A zero vertical delta yields exactly 1f, so it is neither reported nor consumed
                // and stays available to other handlers.
                if (zoomChange != 1f) {
                    onScroll(zoomChange, change.position)
                    change.consume()
                }
            }
        }
    }
