/*
 * Turns notification reception on or off for the loaded calendar through the view model and
 * returns the calendar it yields.
 */
package works.jubilee.timetree.features.calendarsettings.presentation.single

import works.jubilee.timetree.features.calendarsettings.domain.SingleCalendar
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsViewModel.State

internal class UpdateReceiveNotificationAction(
    private val viewModel: SingleCalendarSettingsViewModel,
    private val state: State,
    private val isNotificationEnabled: Boolean,
) {
    suspend operator fun invoke(): SingleCalendar {
        // If the captured state has no calendar, requireNotNull throws before the view model is
        // called.
        return viewModel.updateReceiveNotificationEnabled(
            calendarId = requireNotNull(state.singleCalendar).calendarId,
            isReceiveNotificationEnabled = isNotificationEnabled
        )
    }
}
