/*
 * Stores the chosen calendar view type in the view model state via setState, keeping other fields.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.data.state.CalendarViewType

class StateUpdate(
    private val viewModel: HomeScreenViewModel,
) {
    suspend operator fun invoke(calendarViewType: CalendarViewType) {
        viewModel.setState { copy(calendarViewType = calendarViewType) }
    }
}
