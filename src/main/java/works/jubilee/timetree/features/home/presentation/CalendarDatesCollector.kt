/*
 * Suspending callback that wraps each CalendarDates value it receives in a SetCalendarDatesState
 * reducer and passes it to the view model's setState.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.data.state.CalendarStateManager

internal class CalendarDatesCollector(private val viewModel: HomeScreenViewModel)
    : suspend (CalendarStateManager.CalendarDates) -> Unit {
    override suspend fun invoke(calendarDates: CalendarStateManager.CalendarDates) {
        viewModel.setState(SetCalendarDatesState(calendarDates))
    }
}
