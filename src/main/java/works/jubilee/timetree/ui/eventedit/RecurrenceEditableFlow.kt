/*
 * Emits whether recurrence is editable, recomputing each time any of the four flows changes once
 * all four have emitted.
 */
package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class RecurrenceEditableFlow(
    private val flows: Array<Flow<*>>,
    private val viewModel: EventEditViewModel
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each element is cast by position, so the flows must be passed as editable, relationship,
        // parent shared, shared-or-subscribed, and all must hold Booleans.
        combine(*flows) { value ->
            val isEditable = value[0] as Boolean
            val isVisibleRelationship = value[1] as Boolean
            val isParentShared = value[2] as Boolean
            val isSharedOrSubscribed = value[3] as Boolean
            isEditable && isVisibleRelationship && (isParentShared || isSharedOrSubscribed) && !viewModel.event.isChild()
        }.collect(collector)
    }
}
