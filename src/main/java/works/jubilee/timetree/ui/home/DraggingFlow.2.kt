package works.jubilee.timetree.ui.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DraggingFlow(
    private val upstream: Flow<HomeMonthlyCalendarViewModel.State>,
) : Flow<Boolean> {
    /**
     * Maps each upstream state to its isDragging flag, one emission per state.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            collector = DraggingCollector(
                downstream = collector,
            ),
        )
    }
}
