/*
 * Adapts per-event update notifications into reload triggers. Each collection walks the upstream
 * once and passes every element through an UpdateEventCollector created for that collection.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarChangeFlows

/**
 * Maps each per-event update notification to a
 * [HomeScreenViewModel.ReloadSource] tagged `UPDATE_EVENT`.
 */
internal class UpdatedEventsFlow(
    private val upstream: Flow<CalendarChangeFlows.UpdatedEvent>
) : Flow<HomeScreenViewModel.ReloadSource> {
    override suspend fun collect(collector: FlowCollector<HomeScreenViewModel.ReloadSource>) {
        // A fresh collector per call means separate collections share no state.
        upstream.collect(UpdateEventCollector(collector))
    }
}
