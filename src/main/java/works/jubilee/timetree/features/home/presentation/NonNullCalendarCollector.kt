/*
 * FlowCollector adapter that receives whole home-screen states and passes only their calendar to
 * the wrapped collector, dropping states whose calendar is null.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.HomeScreenState

class NonNullCalendarCollector(private val collector: FlowCollector<HomeCalendarModel>) : FlowCollector<HomeScreenState> {
    override suspend fun emit(state: HomeScreenState) {
        state.calendar?.let { collector.emit(it) }
    }
}
