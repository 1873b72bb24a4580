/*
 * Stores the given home calendar model in the view model state through setState, replacing the
 * previous model.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.features.home.domain.HomeCalendarModel

class CalendarModelUpdate(
    private val viewModel: HomeScreenViewModel,
) {
    suspend operator fun invoke(homeCalendarModel: HomeCalendarModel) {
        viewModel.setState { copy(homeCalendarModel = homeCalendarModel) }
    }
}
