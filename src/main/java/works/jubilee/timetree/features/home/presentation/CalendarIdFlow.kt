/*
 * Wraps a flow of id lists so collectors receive values only while the view model's displayed
 * calendar id is -20.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CalendarIdFlow(
    private val upstream: Flow<List<Long>>,
    private val viewModel: HomeScreenViewModel,
) : Flow<List<Long>> {
    override suspend fun collect(collector: FlowCollector<List<Long>>) {
        upstream.collect(CalendarIdFilter(collector, viewModel))
    }
}
