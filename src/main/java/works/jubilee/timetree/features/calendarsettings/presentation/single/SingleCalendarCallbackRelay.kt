/*
 * Implements SingleCalendarSettingsHandlerCallback by forwarding every call one-to-one to
 * SingleCalendarSettingsViewModel, adding no logic or state. Several calls are renamed on the way.
 */
package works.jubilee.timetree.features.calendarsettings.presentation.single

import java.io.File
import works.jubilee.timetree.data.state.CalendarType
import works.jubilee.timetree.domain.calendar.NotificationType
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsHandler.SingleCalendarSettingsHandlerCallback

class SingleCalendarCallbackRelay(
    private val viewModel: SingleCalendarSettingsViewModel,
) : SingleCalendarSettingsHandlerCallback {
    override fun onCalendarNameChanged(newName: String) {
        viewModel.onCalendarNameChanged(newName)
    }

    override fun onCalendarTypeSelected(calendarType: CalendarType) {
        viewModel.onCalendarTypeSelected(calendarType)
    }

    /**
     * Reaches the view model as onCalendarProfileToggled.
     */
    override fun onToggleCustomProfile(enable: Boolean) {
        viewModel.onCalendarProfileToggled(enable)
    }

    override fun onToggleNotifications(enable: Boolean) {
        viewModel.onNotificationsToggled(enable)
    }

    override fun onCustomNotificationUpdated(notificationType: NotificationType) {
        viewModel.onCustomNotificationUpdated(notificationType)
    }

    override fun onLeaveCalendar() {
        viewModel.onLeaveCalendar()
    }

    /**
     * The chosen image file is passed through as-is.
     */
    override fun onUpdateCalendarCover(file: File) {
        viewModel.onCoverImageSelected(file)
    }

    /**
     * Reaches the view model as onCoverImageRemoved.
     */
    override fun onDeleteCoverImage() {
        viewModel.onCoverImageRemoved()
    }
}
