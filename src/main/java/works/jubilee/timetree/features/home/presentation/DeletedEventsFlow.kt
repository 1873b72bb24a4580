/*
 * Adapts per-event delete notifications into reload triggers. Each collection walks the upstream
 * once and passes every element through a DeleteEventCollector created for that collection.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarChangeFlows

/**
 * Maps each per-event delete notification to a
 * [HomeScreenViewModel.ReloadSource] tagged `DELETE_EVENT`.
 */
internal class DeletedEventsFlow(
    private val upstream: Flow<CalendarChangeFlows.DeletedEvent>
) : Flow<HomeScreenViewModel.ReloadSource> {
    override suspend fun collect(collector: FlowCollector<HomeScreenViewModel.ReloadSource>) {
        // A fresh collector per call means separate collections share no state.
        upstream.collect(DeleteEventCollector(collector))
    }
}
