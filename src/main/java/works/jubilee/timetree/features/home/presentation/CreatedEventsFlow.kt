/*
 * Adapts per-event create notifications into reload triggers. Each collection walks the upstream
 * once and hands every element to a CreateEventCollector bound to that collection's downstream.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarChangeFlows

/**
 * Maps each per-event create notification ([CalendarChangeFlows.NewEvent])
 * to a [HomeScreenViewModel.ReloadSource] tagged `CREATE_EVENT`.
 */
internal class CreatedEventsFlow(
    private val upstream: Flow<CalendarChangeFlows.NewEvent>
) : Flow<HomeScreenViewModel.ReloadSource> {
    override suspend fun collect(collector: FlowCollector<HomeScreenViewModel.ReloadSource>) {
        // Building the collector per call keeps concurrent collections independent of one another.
        upstream.collect(CreateEventCollector(collector))
    }
}
