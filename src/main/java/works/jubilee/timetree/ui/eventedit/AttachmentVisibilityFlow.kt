/*
 * Combines the given flows, emitting once every flow has a value and again each time any of them
 * changes.
 */
package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class AttachmentVisibilityFlow(
    private val flows: Array<Flow<*>>,
    private val viewModel: EventEditViewModel
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        combine(*flows) { value ->
            val firstValue = value[0] as Boolean
            val secondValue = value[1] as Boolean
            // True only when the first value is true and the second false; the attachment flag is
            // read at each emission, so changing it alone emits nothing.
            firstValue && !secondValue && !viewModel.isFileAttachmentVisibleFlow.value
        }.collect(collector)
    }
}
