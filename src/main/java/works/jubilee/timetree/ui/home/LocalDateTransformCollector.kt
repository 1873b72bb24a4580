/*
 * Collector that converts each Instant to a LocalDate in the view model's system default zone
 * before passing it downstream.
 */
package works.jubilee.timetree.ui.home

import org.threeten.bp.LocalDate
import org.threeten.bp.Instant
import works.jubilee.timetree.core.datetime.toLocalDate
import kotlinx.coroutines.flow.FlowCollector

class LocalDateTransformCollector(
    private val downstream: FlowCollector<LocalDate>,
    private val viewModel: HomeMonthlyCalendarViewModel,
) : FlowCollector<Instant> {
    override suspend fun emit(value: Instant) {
        // The zone is read on each emission, so any change to systemDefaultZoneId applies from the
        // next value on.
        downstream.emit(value.toLocalDate(viewModel.systemDefaultZoneId.get()))
    }
}
