/*
 * Combines two Boolean flows into a flow that emits true only for a false first value paired with
 * a true second value. The first result comes after both flows emit, and a new one follows every
 * upstream emission.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class NotFirstAndSecondFlow(
    private val flows: Array<Flow<*>>
) : Flow<Boolean> {
    override suspend fun collect(
        collector: FlowCollector<Boolean>
    ) = collector.combineInternal(flows, { arrayOfNulls<Any?>(flows.size) }) {
        val first = it[0] as Boolean
        val second = it[1] as Boolean
        // For example, false and true emit true, while true and false emit false.
        emit(!first && second)
    }
}
