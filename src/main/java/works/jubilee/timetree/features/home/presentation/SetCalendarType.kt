/*
 * Replaces only the current calendar type in the home state, and copy leaves every other field as
 * it was.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.data.state.CalendarType

internal class SetCalendarType(val calendarType: CalendarType) : (HomeScreenViewModel.HomeScreenState) -> HomeScreenViewModel.HomeScreenState {
    override fun invoke(state: HomeScreenViewModel.HomeScreenState): HomeScreenViewModel.HomeScreenState {
        return state.copy(
            currentCalendarType = calendarType
        )
    }
}
