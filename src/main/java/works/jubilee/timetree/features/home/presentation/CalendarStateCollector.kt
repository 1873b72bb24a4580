/*
 * Maps each HomeScreenState to its calendar field and emits that downstream, once per incoming
 * state, even when the calendar has not changed.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.features.home.domain.HomeCalendarModel

internal class CalendarStateCollector(
    private val unsafeFlow: FlowCollector<HomeCalendarModel>
) : FlowCollector<HomeScreenViewModel.HomeScreenState> {
    override suspend fun emit(value: HomeScreenViewModel.HomeScreenState) {
        val calendar = value.calendar
        unsafeFlow.emit(calendar)
    }
}
