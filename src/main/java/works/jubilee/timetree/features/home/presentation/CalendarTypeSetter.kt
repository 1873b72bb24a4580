/*
 * Sets the view type to monthly for the calendar ID in the pair's second element, and never reads
 * the Boolean first element.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.data.state.CalendarViewType

internal class CalendarTypeSetter(
    private val viewModel: HomeScreenViewModel
) {
    suspend operator fun invoke(viewType: Pair<Boolean, Long>) {
        viewModel.calendarDisplayState.calendarType.set(viewType.second, CalendarViewType.MONTHLY)
    }
}
