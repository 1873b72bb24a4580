/*
 * Passes each emitted list of IDs downstream only while the view model shows one fixed calendar
 * ID; any other list is dropped without notice.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector

class CalendarIdFilterCollector(
    private val downstream: FlowCollector<List<Long>>,
    private val viewModel: HomeScreenViewModel
) : FlowCollector<List<Long>> {
    override suspend fun emit(value: List<Long>) {
        // The ID is read again at each emission, so the filter follows calendar switches.
        val currentId = viewModel.calendarDisplayState.calendarId

        // Forward only while the calendar with ID -20 is displayed
        if (currentId != null && currentId == -20L)
            downstream.emit(value)
    }
}
