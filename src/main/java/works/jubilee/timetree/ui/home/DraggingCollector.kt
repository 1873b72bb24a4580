/*
 * Turns a stream of view model State values into a stream of their isDragging flags by forwarding
 * each flag downstream.
 */
package works.jubilee.timetree.ui.home

import kotlinx.coroutines.flow.FlowCollector

internal class DraggingCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<HomeMonthlyCalendarViewModel.State> {
    override suspend fun emit(value: HomeMonthlyCalendarViewModel.State) {
        downstream.emit(value.isDragging)
    }
}
