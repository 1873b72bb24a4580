/*
 * Replaces each displayed date, which may be null, with the list of dates that the view model's
 * loadMemorialDays returns for it.
 */
package works.jubilee.timetree.ui.home

import org.threeten.bp.LocalDate
import kotlinx.coroutines.flow.FlowCollector

internal class MonthEventsMapper(
    private val collector: FlowCollector<List<LocalDate>>,
    private val viewModel: CalendarViewModel
) : FlowCollector<LocalDate?> {

    override suspend fun emit(value: LocalDate?) = collector.emit(
        viewModel.loadMemorialDays(value)
    )
}
