/*
 * Turns a state flow into a flow of dropMonthPosition values, collecting the upstream again for
 * each collector through DropMonthMapper.
 */
package works.jubilee.timetree.ui.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DropMonthFlow(private val unsafeTransform: Flow<HomeMonthlyCalendarViewModel.State>) :
    Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        unsafeTransform.collect(DropMonthMapper<HomeMonthlyCalendarViewModel.State>(collector))
    }
}
