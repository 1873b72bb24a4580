/*
 * Copies the display date and the selected date from a CalendarDates value into the view model
 * state in one updateState call, leaving the other fields unchanged.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.data.state.CalendarState.CalendarDates

internal class SelectedDateUpdater(
    private val viewModel: HomeScreenViewModel
) {
    suspend operator fun invoke(dates: CalendarDates) {
        viewModel.updateState { currentState ->
            currentState.copy(
                displayDate = dates.displayDate,
                selectedDate = dates.selectedDate
            )
        }
    }
}
