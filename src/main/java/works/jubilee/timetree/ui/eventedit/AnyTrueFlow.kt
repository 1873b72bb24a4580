/*
 * Emits whether any flow's latest value is true, re-evaluated each time a flow emits once all have
 * emitted.
 */
package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class AnyTrueFlow(vararg val flows: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        combine(*flows) { values ->
            values.any { it }
        }.collect(collector)
    }

}
