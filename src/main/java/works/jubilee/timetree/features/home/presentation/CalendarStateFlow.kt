/*
 * Exposes a flow of calendar models derived from a HomeScreenState flow. Collecting it collects
 * the source through CalendarStateCollector, so each state yields its calendar.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.features.home.domain.HomeCalendarModel

internal class CalendarStateFlow(
    private val source: Flow<HomeScreenViewModel.HomeScreenState>
) : Flow<HomeCalendarModel> {
    override suspend fun collect(collector: FlowCollector<HomeCalendarModel>) {
        source.collect(CalendarStateCollector(collector))
    }
}
