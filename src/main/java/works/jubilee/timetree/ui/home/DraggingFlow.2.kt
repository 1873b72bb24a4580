package works.jubilee.timetree.ui.home

import Te.i_2
import Te.j_2

internal class DraggingFlow(
    private val upstream: i_2<HomeMonthlyCalendarViewModel.State>,
) : i_2<Boolean> {
    /**
     * Maps each upstream state to its isDragging flag, one emission per state.
     */
    override suspend fun collect(collector: j_2<Boolean>) {
        upstream.collect(
            collector = DraggingCollector(
                downstream = collector,
            ),
        )
    }
}
