/*
 * Recomputes the toggle rule whenever any of the three flows emits, once all of them have emitted
 * at least once.
 */
package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class DependentToggleFlow(
    private val flows: Array<Flow<*>>,
    private val viewModel: EventEditViewModel
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        combine(*flows) { value ->
            val isEditable = value[0] as Boolean
            val isVisibleRight = value[1] as Boolean
            val isExtendParent = value[2] as Boolean
            // Example: editable true, visible right true and extend parent false on a non-child
            // event gives true; any child event gives false.
            isEditable && isVisibleRight && !isExtendParent && !viewModel.event.isChild()
        }.collect(collector)
    }
}
