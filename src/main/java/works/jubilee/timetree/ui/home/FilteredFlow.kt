/*
 * A Flow that, on each collect, collects upstream anew with a FilterCollector around the caller's
 * collector, so triples whose dragging flag is true never reach the caller.
 */
package works.jubilee.timetree.ui.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredFlow(
    private val upstream: Flow<Triple<Boolean, Int, Pair<Int, Boolean>>>,
) : Flow<Triple<Boolean, Int, Pair<Int, Boolean>>> {
    override suspend fun collect(collector: FlowCollector<Triple<Boolean, Int, Pair<Int, Boolean>>>) {
        upstream.collect(
            collector = FilterCollector(
                downstream = collector,
            ),
        )
    }
}
