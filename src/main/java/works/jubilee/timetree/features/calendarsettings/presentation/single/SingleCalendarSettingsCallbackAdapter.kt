/*
 * Forwards each single calendar settings callback to the matching SingleCalendarSettingsViewModel
 * method, one call per event. Results produced by the handler, such as a chosen cover file, a
 * removed cover or a left calendar, therefore end up as view model updates.
 */
package works.jubilee.timetree.features.calendarsettings.presentation.single

import java.io.File
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsViewModel as SingleCalendarViewModel
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.domain.calendar.NotificationType
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsHandler.SingleCalendarSettingsHandlerCallback

internal class SingleCalendarSettingsCallbackAdapter(
    private val viewModel: SingleCalendarViewModel
) : SingleCalendarSettingsHandlerCallback {
    override fun onToggleCustomProfile(enable: Boolean) {
        viewModel.onCalendarProfileToggled(enable)
    }

    override fun onLeaveCalendar() {
        viewModel.onLeaveCalendar()
    }

    /**
     * Removing the cover and choosing a new cover file reach separate view model methods.
     */
    override fun onDeleteCoverImage() {
        viewModel.onCoverImageRemoved()
    }

    override fun onUpdateCalendarCover(file: File) {
        viewModel.onCoverImageSelected(file)
    }

    override fun onCalendarNameChanged(newName: String) {
        viewModel.onCalendarNameChanged(newName)
    }

    override fun onToggleNotifications(enable: Boolean) {
        viewModel.onNotificationsToggled(enable)
    }

    /**
     * The notification type arrives as a whole value and is passed on without inspection.
     */
    override fun onCustomNotificationUpdated(notificationType: NotificationType) {
        viewModel.onCustomNotificationUpdated(notificationType)
    }

    override fun onCalendarTypeSelected(calendarType: CalendarViewType) {
        viewModel.onCalendarTypeSelected(calendarType)
    }
}
