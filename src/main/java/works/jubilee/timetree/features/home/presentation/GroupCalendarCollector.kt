/*
 * Switches the home state to the calendar tab whenever a group calendar arrives; the group value
 * itself is never read.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.data.state.CalendarStateManager

internal class GroupCalendarCollector(
    private val viewModel: HomeScreenViewModel,
) {
    suspend operator fun invoke(group: CalendarStateManager.GroupCalendar) {
        viewModel.setState {
            SetCalendarTab(it)
        }
    }
}
