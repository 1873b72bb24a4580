/*
 * Reports the first down position of each gesture to the listener, even when the down was already
 * consumed. When onCancel is given, it then reads events until that first pointer is no longer
 * pressed, and calls onCancel.
 */
package textfield

import B.awaitEachGesture
import B.awaitFirstDown
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.detectPressDownGesture(
    listener: TextFieldPressListener,
    onCancel: (() -> Unit)? = null
) {
    awaitEachGesture {
        val down = awaitFirstDown(requireUnconsumed = false)
        listener.onEvent(offset = down.position)
        if (onCancel == null) return@awaitEachGesture
        // Wait until the initial pointer is released, then report it.
        while (true) {
            val event = awaitPointerEvent()
            val pointerId = down.id
            val anyPressed = event.changes.any { change ->
                change.id == pointerId && change.pressed
            }
            // Only the original pointer counts, so other fingers still pressed don't delay
            // onCancel.
            if (!anyPressed) {
                return@awaitEachGesture onCancel()
            }
        }
    }
}
