/*
 * Forwards a state to the wrapped collector only when its isDragging is true, and silently drops
 * every other state.
 */
package works.jubilee.timetree.ui.home

import kotlinx.coroutines.flow.FlowCollector

class DraggingFilter<T>(private val unsafeFlow: FlowCollector<HomeMonthlyCalendarViewModel.State>) :
    FlowCollector<HomeMonthlyCalendarViewModel.State> {
    override suspend fun emit(value: HomeMonthlyCalendarViewModel.State) {
        if (value.isDragging) {
            unsafeFlow.emit(value)
        }
    }
}
