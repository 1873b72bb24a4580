/*
 * Combines two Boolean flows into one that emits true only when the first is false and the second
 * is true. The result is re-evaluated on every emission once both flows have produced a value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class InvertedFirstAndSecondFlow(
    private val flows: Array<Flow<*>>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) = collector.combineInternal(flows, { arrayOfNulls<Any?>(flows.size) }) {
        val first = it[0] as Boolean
        val second = it[1] as Boolean
        // For example, false and true emit true, while true and true emit false.
        emit(!first && second)
    }
}
