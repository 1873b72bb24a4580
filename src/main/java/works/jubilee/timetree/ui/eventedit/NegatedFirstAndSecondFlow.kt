/*
 * Merges two Boolean flows and emits true exactly when the first is false and the second is true.
 * The check waits for both flows to emit and repeats on each later emission.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class NegatedFirstAndSecondFlow(
    private val flows: Array<Flow<*>>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) = collector.combineInternal(flows, { arrayOfNulls<Any?>(flows.size) }) {
        val first = it[0] as Boolean
        val second = it[1] as Boolean
        // For example, true and true emit false, and false and false also emit false.
        emit(!first && second)
    }
}
