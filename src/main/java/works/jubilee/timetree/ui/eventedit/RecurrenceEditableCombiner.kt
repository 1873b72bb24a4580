/*
 * Decides from a snapshot of four StateFlow values whether recurrence can be edited, reading them
 * in a fixed order.
 */
package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.StateFlow

class RecurrenceEditableCombiner(
    private val stateFlows: Array<StateFlow<*>>,
    private val viewModel: EventEditViewModel
) : () -> Boolean {
    override fun invoke(): Boolean {
        val values = stateFlows.map { it.value }
        val isEditable = values[0] as Boolean
        val isVisibleRelationship = values[1] as Boolean
        val isParentShared = values[2] as Boolean
        val isSharedOrSubscribed = values[3] as Boolean
        // Example: editable true, relationship visible true, parent shared false and
        // shared-or-subscribed true on a non-child event gives true; if both sharing flags are
        // false, the result is false.
        return isEditable && isVisibleRelationship && (isParentShared || isSharedOrSubscribed) && !viewModel.event.isChild()
    }
}
