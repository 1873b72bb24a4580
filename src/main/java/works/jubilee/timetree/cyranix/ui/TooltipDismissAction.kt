/*
 * Wraps a click handler so that each click also sets the shared tooltip visibility state to false.
 */
package works.jubilee.timetree.cyranix.ui

import androidx.compose.runtime.MutableState

internal class TooltipDismissAction(
    private val onClick: () -> Unit,
    private val tooltipVisibility: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        // Hide the tooltip before forwarding the click
        tooltipVisibility.value = false
        onClick()
    }
}
