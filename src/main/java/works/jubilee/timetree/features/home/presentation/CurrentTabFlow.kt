/*
 * Turns a flow of home screen states into a flow of their current tabs by collecting upstream
 * again, through CurrentTabCollector, for each downstream collector.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.features.home.ui.HomeTab

private class CurrentTabFlow(
    private val upstream: Flow<HomeScreenViewModel.HomeScreenState>,
) : Flow<HomeTab> {
    override suspend fun collect(collector: FlowCollector<HomeTab>) {
        upstream.collect(CurrentTabCollector(collector))
    }
}
