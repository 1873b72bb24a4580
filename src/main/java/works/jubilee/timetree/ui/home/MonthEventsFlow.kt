/*
 * Turns a flow of displayed dates into a flow of date lists by passing each date through
 * MonthEventsMapper, which asks the view model for memorial days.
 */
package works.jubilee.timetree.ui.home

import org.threeten.bp.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MonthEventsFlow(
    private val source: Flow<LocalDate?>,
    private val viewModel: CalendarViewModel
) :
    Flow<List<LocalDate>> {

    override suspend fun collect(collector: FlowCollector<List<LocalDate>>) =
        source.collect(MonthEventsMapper(collector, viewModel))
}
