package zoom

import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent

/**
 * A class to track the change to determine whether to proceed further and start panning.
 */
internal class PanThresholdTracker(
    private val threshold: Float,
) {
    private var passed = false
    private var accumulatedPan: Offset = Offset.Zero

    /**
     * Returns true if the change is past the [threshold].
     */
    fun isPast(event: PointerEvent): Boolean {
        // Once passed, this stays true for the tracker's lifetime, so each new gesture needs a
        // fresh tracker.
        if (passed) return true

        // Multiple pointers pass at once without checking the distance.
        if (event.changes.size > 1) {
            passed = true
        } else {
            accumulatedPan += event.calculatePan()
            passed = accumulatedPan.getDistance() > threshold
        }

        return passed
    }
}
