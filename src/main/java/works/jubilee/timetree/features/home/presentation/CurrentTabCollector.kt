/*
 * Adapts a HomeTab collector so that it receives whole home screen states and forwards only each
 * state's current tab.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.features.home.ui.HomeTab

internal class CurrentTabCollector(
    private val collector: FlowCollector<HomeTab>,
) : FlowCollector<HomeScreenViewModel.HomeScreenState> {
    override suspend fun emit(value: HomeScreenViewModel.HomeScreenState) {
        // Equal tabs from consecutive states are all forwarded, because nothing here removes
        // repeats.
        collector.emit(value.currentTab)
    }
}
