/*
 * Converts every incoming state to its dropMonthPosition and emits that Int, with no filtering, so
 * repeated values pass through.
 */
package works.jubilee.timetree.ui.home

import kotlinx.coroutines.flow.FlowCollector

class DropMonthMapper<T>(private val unsafeFlow: FlowCollector<Int>) :
    FlowCollector<HomeMonthlyCalendarViewModel.State> {
    override suspend fun emit(value: HomeMonthlyCalendarViewModel.State) {
        unsafeFlow.emit(value.dropMonthPosition)
    }
}
