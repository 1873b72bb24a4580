/*
 * Applies the same toggle rule as DependentToggleFlow, but synchronously to the current StateFlow
 * values, so calling it never suspends.
 */
package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.StateFlow

class DependentToggleCombiner(
    private val stateFlows: Array<StateFlow<*>>,
    private val viewModel: EventEditViewModel
) : () -> Boolean {
    override fun invoke(): Boolean {
        val values = stateFlows.map { it.value }
        val isEditable = values[0] as Boolean
        val isVisibleRight = values[1] as Boolean
        // At least three Boolean states are needed, in this order; a missing index or a
        // non-Boolean value throws.
        val isExtendParent = values[2] as Boolean
        return isEditable && isVisibleRight && !isExtendParent && !viewModel.event.isChild()
    }
}
