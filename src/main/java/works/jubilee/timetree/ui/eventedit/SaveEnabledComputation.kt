/*
 * True when recurrence is editable, the first state flow holds true and either the second or third
 * does; true, false, true gives true.
 */
package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.StateFlow

class SaveEnabledComputation(vararg val stateFlows: StateFlow<*>, val viewModel: EventEditViewModel) : Function0<Boolean> {
    override fun invoke(): Boolean {
        val values = stateFlows.map { it.value }.toTypedArray()
        val first = values[0] as Boolean
        val second = values[1] as Boolean
        val third = values[2] as Boolean
        return viewModel.isRecurrenceEditable && first && (second || third)
    }
}
