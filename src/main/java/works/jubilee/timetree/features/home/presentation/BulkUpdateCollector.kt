/*
 * Reduces each bulk change to a single reload event tagged BULK_UPDATE.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarChangeFlows

internal class BulkUpdateCollector(
    private val downstream: FlowCollector<HomeScreenViewModel.ReloadEvent>
) : FlowCollector<CalendarChangeFlows.BulkChange> {
    override suspend fun emit(value: CalendarChangeFlows.BulkChange) {
        // The change's event lists are never read, and the emit suspends until downstream has
        // taken the event.
        downstream.emit(HomeScreenViewModel.ReloadEvent("BULK_UPDATE"))
    }
}
