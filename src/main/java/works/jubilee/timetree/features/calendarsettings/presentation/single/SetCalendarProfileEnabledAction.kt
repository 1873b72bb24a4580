/*
 * Switches the calendar profile on or off for the calendar in the captured state and returns the
 * calendar that the view model sends back.
 */
package works.jubilee.timetree.features.calendarsettings.presentation.single

import works.jubilee.timetree.features.calendarsettings.domain.SingleCalendar
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsViewModel.State

internal class SetCalendarProfileEnabledAction(
    private val viewModel: SingleCalendarSettingsViewModel,
    private val state: State,
    private val isCalendarProfileEnabled: Boolean,
) {
    suspend operator fun invoke(): SingleCalendar {
        // Reads the id from the state snapshot taken at construction; a null calendar throws
        // IllegalArgumentException.
        val calendarId = requireNotNull(state.singleCalendar).calendarId
        return viewModel.updateCalendarProfileEnabled(calendarId, isCalendarProfileEnabled)
    }
}
