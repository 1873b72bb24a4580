/*
 * State reducer that copies displayDate and selectedDate from a CalendarDates value into the
 * home-screen state and leaves every other field as it was.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.HomeScreenState

internal class SetCalendarDatesState(private val calendarDates: CalendarStateManager.CalendarDates)
    : (HomeScreenState) -> HomeScreenState {
    override fun invoke(state: HomeScreenState) = state.copy(
        displayDate = calendarDates.displayDate,
        selectedDate = calendarDates.selectedDate
    )
}
