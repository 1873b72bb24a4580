/*
 * Turns a stream of bulk calendar changes into reload triggers. Nothing is done until collection
 * starts, and the stream adds no buffering or state of its own.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarChangeFlows

/**
 * Maps each bulk change notification to a
 * [HomeScreenViewModel.ReloadSource] tagged `BULK_UPDATE`.
 */
internal class BulkChangeFlow(
    private val upstream: Flow<CalendarChangeFlows.BulkChange>
) : Flow<HomeScreenViewModel.ReloadSource> {
    override suspend fun collect(collector: FlowCollector<HomeScreenViewModel.ReloadSource>) {
        // Each call to collect starts a fresh upstream collection and wraps the caller's collector
        // in a new BulkUpdateCollector.
        upstream.collect(BulkUpdateCollector(collector))
    }
}
