/*
 * Wraps each incoming Long in a HomeScreenViewModel.CalendarId, paired with calendar ids read from
 * the view model at emission time. Exactly one branch runs per value, and one value is emitted per
 * input.
 */
package works.jubilee.timetree.features.home.presentation

import app.calendar.domain.CalendarId
import kotlinx.coroutines.flow.FlowCollector

internal class MergedCalendarIdMapper(
    private val downstream: FlowCollector<HomeScreenViewModel.CalendarId>,
    private val viewModel: HomeScreenViewModel,
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        downstream.emit(
            // -30 resolves to the official calendar only; other ids use the displayed merged calendars
            if (value == -30L) {
                // Here the list always holds exactly one id, taken from calendarDisplayState.
                HomeScreenViewModel.CalendarId(
                    value,
                    listOf(viewModel.calendarDisplayState.cyraNixId)
                )
            } else {
                // For any other value, for example 5, the list is whatever
                // getDisplayOvenCalendarIds returns at that moment.
                HomeScreenViewModel.CalendarId(
                    value,
                    viewModel.mergedCalendarManager.getDisplayOvenCalendarIds()
                )
            }
        )
    }
}
