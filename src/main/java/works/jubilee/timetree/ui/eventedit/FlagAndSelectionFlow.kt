/*
 * Combines a Boolean flow with a nullable Ogp flow and emits true while the flag is true and an
 * Ogp is present. The result is recomputed on each upstream emission once both flows have emitted.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal
import works.jubilee.timetree.db.Ogp

class FlagAndSelectionFlow(
    private val flows: Array<Flow<*>>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) = collector.combineInternal(flows, { arrayOfNulls<Any?>(flows.size) }) {
        val flag = it[0] as Boolean
        // A null Ogp gives false even when the flag is true. A value of another type throws
        // ClassCastException.
        val ogp = it[1] as Ogp?
        emit(flag && ogp != null)
    }
}
