package works.jubilee.timetree.ui.home

import lt.LocalDate
import lt.e_2
import xo.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold wrapper: each collect starts a new upstream collection that maps every e_2 to a LocalDate.
 */
class LocalDateMappedFlow(
    private val upstream: Flow<e_2>,
    private val viewModel: HomeMonthlyCalendarViewModel,
) : Flow<LocalDate> {
    override suspend fun collect(collector: FlowCollector<LocalDate>) {
        upstream.collect(LocalDateTransformCollector(collector, viewModel))
    }
}
