/*
 * Emits true when recurrence is editable, the first flow's latest value is true and the second or
 * third is true, re-evaluated on each emission.
 */
package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class SaveEnabledFlow(vararg val flows: Flow<*>, val viewModel: EventEditViewModel) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        combine(*flows) {
            val first = it[0] as Boolean
            val second = it[1] as Boolean
            val third = it[2] as Boolean
            viewModel.isRecurrenceEditable && first && (second || third)
        }.collect(collector)
    }
}
