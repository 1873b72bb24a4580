/*
 * Maps a flow of view states into a flow of per-month event bundles by collecting the source
 * through MonthEventsLoader, which reads and updates the view model's event cache.
 */
package works.jubilee.timetree.ui.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MonthEventsLoaderFlow(
    private val source: Flow<CalendarViewModel.CalendarViewState>,
    private val viewModel: CalendarViewModel
) : Flow<CalendarViewModel.EventsByMonth> {

    override suspend fun collect(collector: FlowCollector<CalendarViewModel.EventsByMonth>) =
        source.collect(MonthEventsLoader(collector, viewModel))
}
