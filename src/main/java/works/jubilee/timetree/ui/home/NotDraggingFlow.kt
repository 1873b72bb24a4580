/*
 * Wraps a flow of Int-and-state pairs so each collector sees only pairs whose state has isDragging
 * false. Every collection starts the upstream again through NotDraggingFilter.
 */
package works.jubilee.timetree.ui.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotDraggingFlow(
    private val unsafeTransform: Flow<Pair<Int, HomeMonthlyCalendarViewModel.State>>,
) :
    Flow<Pair<Int, HomeMonthlyCalendarViewModel.State>> {
    override suspend fun collect(collector: FlowCollector<Pair<Int, HomeMonthlyCalendarViewModel.State>>) {
        unsafeTransform.collect(NotDraggingFilter<Pair<Int, HomeMonthlyCalendarViewModel.State>>(collector))
    }
}
