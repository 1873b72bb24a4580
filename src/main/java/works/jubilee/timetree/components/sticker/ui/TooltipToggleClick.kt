/*
 * A click handler that toggles a tooltip and then runs the given callback.
 */
package works.jubilee.timetree.components.sticker.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState

@OptIn(ExperimentalMaterial3Api::class)
private class TooltipToggleClick(
    private val tooltipState: TooltipState,
    private val onClick: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        // The new target is the negation of currentState, so a tooltip that is currently shown
        // (true) is set to hide (false). The callback runs only after this toggle.
        tooltipState.transition.targetState = !tooltipState.transition.currentState
        onClick()
    }
}
