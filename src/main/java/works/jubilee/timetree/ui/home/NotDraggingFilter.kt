/*
 * Passes an Int-and-state pair downstream only when its state is not dragging. The Int plays no
 * part in the check and is forwarded unchanged.
 */
package works.jubilee.timetree.ui.home

import kotlinx.coroutines.flow.FlowCollector

class NotDraggingFilter<T>(private val unsafeFlow: FlowCollector<Pair<Int, HomeMonthlyCalendarViewModel.State>>) :
    FlowCollector<Pair<Int, HomeMonthlyCalendarViewModel.State>> {
    override suspend fun emit(value: Pair<Int, HomeMonthlyCalendarViewModel.State>) {
        val (_, state) = value
        if (!state.isDragging) {
            unsafeFlow.emit(value)
        }
    }
}
