package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector

// Forwards values only while the displayed calendar id is -20.
class CalendarIdFilter<T>(
    private val downstream: FlowCollector<T>,
    private val viewModel: HomeScreenViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The id is read on every emit, so switching the displayed calendar takes effect at once.
        if (viewModel.calendarDisplayState.calendarId == -20L) {
            downstream.emit(value)
        }
    }
}
