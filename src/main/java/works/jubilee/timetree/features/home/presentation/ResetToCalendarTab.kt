/*
 * Sets both the current home tab and the preferred home tab to Calendar in a single setState call,
 * so both change together.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.features.home.ui.HomeTab

class ResetToCalendarTab(
    private val viewModel: HomeScreenViewModel,
) {
    suspend operator fun invoke(groupCalendar: CalendarState.GroupCalendar) {
        viewModel.setState {
            copy(
                homeTab = HomeTab.Calendar,
                prefHomeTab = HomeTab.Calendar,
            )
        }
    }
}
