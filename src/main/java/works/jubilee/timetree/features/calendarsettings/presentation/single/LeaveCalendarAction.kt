/*
 * Asks the view model to leave the calendar held in the state captured at construction.
 */
package works.jubilee.timetree.features.calendarsettings.presentation.single

import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsViewModel.State

internal class LeaveCalendarAction(
    private val viewModel: SingleCalendarSettingsViewModel,
    private val state: State,
) {
    suspend operator fun invoke() {
        // Throws IllegalArgumentException if no calendar is loaded yet.
        viewModel.leaveCalendar(requireNotNull(state.singleCalendar).calendarId)
    }
}
