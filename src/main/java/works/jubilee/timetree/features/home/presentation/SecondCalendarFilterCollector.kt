package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector

/**
 * Same check as CalendarFilterCollector, with the displayed calendar read again at each emit.
 */
class SecondCalendarFilterCollector<T>(private val collector: FlowCollector<T>, private val viewModel: HomeScreenViewModel) : FlowCollector<T> {

      override suspend fun emit(value: T) {
        // Passes values on only while the calendar with id -20 is displayed
        if(viewModel.calendarDisplayState.calendarId == -20L) {
            collector.emit(value)
        }
    }
}
