/*
 * Wraps a focus move as a no-argument function: each call asks focusManager to move focus to the
 * next element below.
 */
package works.jubilee.timetree.features.eventuiassist.ui

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

private class MoveFocusDown(
    private val focusManager: FocusManager,
) : (() -> Unit) {
    override fun invoke() {
        focusManager.moveFocus(FocusDirection.Down)
    }
}
