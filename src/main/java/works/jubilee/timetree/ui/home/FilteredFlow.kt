package works.jubilee.timetree.ui.home

import Te.i_2
import Te.j_2

internal class FilteredFlow(
    private val upstream: i_2<Triple<Boolean, Int, Pair<Int, Boolean>>>,
) : i_2<Triple<Boolean, Int, Pair<Int, Boolean>>> {
    /**
     * Each collect wraps its own collector, so no filtering state is shared between collections.
     */
    override suspend fun collect(collector: j_2<Triple<Boolean, Int, Pair<Int, Boolean>>>) {
        upstream.collect(
            collector = FilterCollector(
                downstream = collector,
            ),
        )
    }
}
