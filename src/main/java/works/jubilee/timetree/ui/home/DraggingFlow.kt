/*
 * Wraps a state flow so its collectors receive only dragging states, by routing each upstream
 * value through DraggingFilter.
 */
package works.jubilee.timetree.ui.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DraggingFlow(private val unsafeTransform: Flow<HomeMonthlyCalendarViewModel.State>) :
    Flow<HomeMonthlyCalendarViewModel.State> {
    override suspend fun collect(collector: FlowCollector<HomeMonthlyCalendarViewModel.State>) {
        unsafeTransform.collect(DraggingFilter<HomeMonthlyCalendarViewModel.State>(collector))
    }

    /**
     * Each collection of isDragging starts a fresh collection of the upstream flow, passing values
     * through DraggingCollector.
     */
    internal val isDragging: Flow<Boolean> = object : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            unsafeTransform.collect(
                collector = DraggingCollector(
                    downstream = collector,
                ),
            )
        }
    }
}
