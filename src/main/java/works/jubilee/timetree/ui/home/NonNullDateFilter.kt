/*
 * Forwards a view state downstream only when its displayedDate is set, silently dropping states
 * whose date is null.
 */
package works.jubilee.timetree.ui.home

import kotlinx.coroutines.flow.FlowCollector

internal class NonNullDateFilter(
    private val collector: FlowCollector<CalendarViewModel.CalendarViewState>
) : FlowCollector<CalendarViewModel.CalendarViewState> {

    override suspend fun emit(value: CalendarViewModel.CalendarViewState) {
        if (value.displayedDate != null) collector.emit(value)
    }
}
