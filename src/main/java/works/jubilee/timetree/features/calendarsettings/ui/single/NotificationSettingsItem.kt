/*
 * Adapts the notification settings section into a lazy list item. The enabled flag, the optional
 * custom type and its formatter are passed straight through, and each of the three user actions is
 * forwarded to the optional settings callback.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import works.jubilee.timetree.domain.calendar.NotificationType
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsActions

internal class NotificationSettingsItem(
    private val notificationsEnabled: Boolean,
    private val customNotificationType: NotificationType?,
    private val notificationTypeStringFormatter: (NotificationType) -> String,
    private val viewCallback: SingleCalendarSettingsActions?,
    private val calendarId: Long
) {
    @Composable
    fun LazyItemScope.invoke() {
        NotificationSettingsSection(
            notificationsEnabled = notificationsEnabled,
            customNotificationType = customNotificationType,
            notificationTypeStringFormatter = notificationTypeStringFormatter,
            onToggleNotification = { enabled -> toggleNotification(enabled) },
            onManageNotifications = { manageNotifications() },
            onOpenDeviceNotifications = { openDeviceNotifications() }
        )
    }

    /**
     * Passes the new switch state along with the calendar id; nothing happens when the callback is
     * null.
     */
    private fun toggleNotification(enabled: Boolean) {
        viewCallback?.toggleNotification(calendarId, enabled)
    }

    private fun manageNotifications() {
        viewCallback?.manageNotifications(calendarId)
    }

    /**
     * Unlike the other two actions, this one carries no calendar id.
     */
    private fun openDeviceNotifications() {
        viewCallback?.openDeviceNotifications()
    }
}
