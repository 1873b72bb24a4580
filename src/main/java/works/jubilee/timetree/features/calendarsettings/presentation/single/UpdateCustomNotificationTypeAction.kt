/*
 * Sends a new custom notification type for the loaded calendar to the view model and returns the
 * updated calendar.
 */
package works.jubilee.timetree.features.calendarsettings.presentation.single

import works.jubilee.timetree.domain.calendar.NotificationType
import works.jubilee.timetree.features.calendarsettings.domain.SingleCalendar
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsViewModel.State

internal class UpdateCustomNotificationTypeAction(
    private val viewModel: SingleCalendarSettingsViewModel,
    private val state: State,
    private val notificationType: NotificationType,
) {
    suspend operator fun invoke(): SingleCalendar {
        // Unlike the other actions, this passes the whole calendar rather than just its id; a
        // missing calendar throws IllegalArgumentException.
        return viewModel.updateCustomNotificationType(
            singleCalendar = requireNotNull(state.singleCalendar),
            customNotificationType = notificationType
        )
    }
}
