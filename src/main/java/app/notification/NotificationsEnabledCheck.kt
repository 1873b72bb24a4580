/*
 * Decides whether a notification on a given channel can be shown by combining four checks: the
 * runtime permission, the app-wide notification switch, the channel group's blocked state and the
 * channel's importance. The result is true only when all four pass.
 */
package app.notification

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import javax.inject.Inject

class NotificationsEnabledCheck @Inject constructor(
    private val context: Context,
) {
    /**
     * A getter, so each access fetches the system service again rather than caching it.
     */
    private val notificationManager
        get() = context
            .getSystemService(Context.NOTIFICATION_SERVICE)
            as NotificationManager

    // Every check runs before the results are combined.
    operator fun invoke(
        channelId: String,
        channelGroupId: String?,
    ): Boolean {
        val hasPermission = hasNotificationPermission()
        // Read once so the system-wide, group and channel checks all query the same manager.
        val manager = notificationManager
        val areNotificationsEnabled = manager.areNotificationsEnabled()
        val isGroupEnabled = isChannelGroupEnabled(manager, channelGroupId)
        val isChannelEnabled = isChannelEnabled(manager, channelId)
        return hasPermission &&
            areNotificationsEnabled &&
            isGroupEnabled &&
            isChannelEnabled
    }

    private fun hasNotificationPermission(): Boolean =
        if (Build.VERSION.SDK_INT >= 33) {
            // Android 13 (API 33) added POST_NOTIFICATIONS as a runtime permission; older versions
            // have no such permission, so the else branch returns true.
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }

    @Suppress("SameReturnValue")
    private fun isChannelGroupEnabled(
        manager: NotificationManager,
        channelGroupId: String?,
    ): Boolean =
        (if (channelGroupId == null) {
            true
        } else {
            null
        } ?: run {
            val channelGroup = manager.getNotificationChannelGroup(channelGroupId) ?: return false
            if (channelGroup.isBlocked) return false
            channelGroup
        }) != null

    /**
     * False when the channel does not exist or its importance is IMPORTANCE_NONE, which is how a
     * user-disabled channel appears.
     */
    private fun isChannelEnabled(
        manager: NotificationManager,
        channelId: String,
    ): Boolean =
        manager.getNotificationChannel(channelId)
            ?.takeIf { it.importance != NotificationManager.IMPORTANCE_NONE } != null
}
