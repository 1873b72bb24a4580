/*
 * Combines two Boolean flows into one that emits their logical AND. Nothing is emitted until every
 * flow has produced a value, and after that each upstream emission triggers a new result. The
 * file-level suppression lets the code call the library's internal combine function.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class FirstAndSecondFlow(
    private val flows: Array<Flow<*>>
) : Flow<Boolean> {
    /**
     * The factory gives one slot per flow. Entries beyond index 1 are collected but ignored.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) = collector.combineInternal(flows, { arrayOfNulls<Any?>(flows.size) }) {
        val first = it[0] as Boolean
        val second = it[1] as Boolean
        emit(first && second)
    }
}
