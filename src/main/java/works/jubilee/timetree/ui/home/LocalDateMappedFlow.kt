package works.jubilee.timetree.ui.home

import org.threeten.bp.LocalDate
import org.threeten.bp.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold wrapper: each collect starts a new upstream collection that maps every Instant to a LocalDate.
 */
class LocalDateMappedFlow(
    private val upstream: Flow<Instant>,
    private val viewModel: HomeMonthlyCalendarViewModel,
) : Flow<LocalDate> {
    override suspend fun collect(collector: FlowCollector<LocalDate>) {
        upstream.collect(LocalDateTransformCollector(collector, viewModel))
    }
}
