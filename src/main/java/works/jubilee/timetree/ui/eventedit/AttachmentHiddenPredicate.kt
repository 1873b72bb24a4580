/*
 * Returns true only when the first state value is true, the second is false, and the view model's
 * file-attachment visibility flow is currently false.
 */
package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.StateFlow

class AttachmentHiddenPredicate(
    private val stateFlows: Array<StateFlow<*>>,
    private val viewModel: EventEditViewModel
) : () -> Boolean {
    override fun invoke() = stateFlows.map { it.value }.let {
        // Only indexes 0 and 1 are read, and a non-Boolean value throws ClassCastException.
        val first = it[0] as Boolean
        val second = it[1] as Boolean
        first && !second && !viewModel.isFileAttachmentVisibleFlow.value
    }
}
