package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector

/**
 * The displayed calendar is read again at each emit, so switching calendars takes effect
 * mid-stream.
 */
class CalendarFilterCollector<T>(private val collector: FlowCollector<T>, private val viewModel: HomeScreenViewModel) : FlowCollector<T> {

      override suspend fun emit(value: T) {
        // Passes values on only while the calendar with id -20 is displayed
        if(viewModel.calendarDisplayState.calendarId == -20L) {
            collector.emit(value)
        }
    }
}
