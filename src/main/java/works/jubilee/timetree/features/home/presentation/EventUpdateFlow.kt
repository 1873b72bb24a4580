/*
 * Converts every Long upstream emits into an UPDATE_EVENT reload event; the number itself is
 * dropped, only timing matters.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventUpdateFlow(
    private val upstream: Flow<Long>,
) : Flow<HomeScreenViewModel.ReloadEvent> {
    override suspend fun collect(collector: FlowCollector<HomeScreenViewModel.ReloadEvent>) {
        upstream.collect(EventUpdateEmitter(collector))
    }
}
