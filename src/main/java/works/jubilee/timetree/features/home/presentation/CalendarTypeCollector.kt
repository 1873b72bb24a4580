/*
 * Forwards each calendar type it receives to the view model, wrapped in a SetCalendarType state
 * update.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.data.state.CalendarType

internal class CalendarTypeCollector(
    private val viewModel: HomeScreenViewModel,
) {
    suspend operator fun invoke(calendarType: CalendarType) {
        viewModel.setState(SetCalendarType(calendarType))
    }
}
