/*
 * Yields the source view states, leaving out those without a displayed date, by collecting the
 * source through NonNullDateFilter.
 */
package works.jubilee.timetree.ui.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NonNullDateFlow(private val source: Flow<CalendarViewModel.CalendarViewState>) :
    Flow<CalendarViewModel.CalendarViewState> {

    override suspend fun collect(collector: FlowCollector<CalendarViewModel.CalendarViewState>) =
        source.collect(NonNullDateFilter(collector))
}
