/*
 * Builds the notification-settings item of a lazy list: the content lambda hands the stored
 * enabled flag, custom type and formatter to NotificationSettingsSection and maps its three
 * handlers onto the view callback.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import works.jubilee.timetree.domain.calendar.NotificationType
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsViewCallback

internal class NotificationSettingsItemContent(
    private val notificationsEnabled: Boolean,
    private val customNotificationType: NotificationType,
    private val notificationTypeStringFormatter: (NotificationType) -> String,
    private val viewCallback: SingleCalendarSettingsViewCallback?,
    private val calendarId: Long,
) {

    /**
     * The toggle and manage handlers carry calendarId, and the toggle also passes on the new
     * enabled value it receives, while opening device notifications takes no id; with a null
     * viewCallback every handler does nothing.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        NotificationSettingsSection(
            isEnabled = notificationsEnabled,
            customNotificationType = customNotificationType,
            notificationTypeStringFormatter = notificationTypeStringFormatter,
            onToggleNotification = { isEnabled ->
                viewCallback?.toggleNotification(calendarId, isEnabled)
            },
            onManageNotifications = { viewCallback?.manageNotifications(calendarId) },
            onOpenDeviceNotifications = { viewCallback?.openDeviceNotifications() },
        )
    }
}
