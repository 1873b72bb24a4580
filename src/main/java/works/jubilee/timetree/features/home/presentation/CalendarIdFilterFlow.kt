/*
 * Wraps an upstream flow of ID lists so that each collection sends its values through the calendar
 * ID filter collector before they reach the caller's collector.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CalendarIdFilterFlow(
    private val upstream: Flow<List<Long>>,
    private val viewModel: HomeScreenViewModel
) : Flow<List<Long>> {

    override suspend fun collect(collector: FlowCollector<List<Long>>) {
        upstream.collect(
            CalendarIdFilterCollector(
                collector,
                viewModel
            )
        )
    }
}
