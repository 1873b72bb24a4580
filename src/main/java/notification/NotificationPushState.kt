/*
 * Holds an immutable snapshot of push notification settings: alert and vibration toggles, an
 * integer push time, daily push flags and a device notification help flag.
 */
package notification

data class NotificationPushState(
    val isPushAlertEnabled: Boolean,
    val isVibrationEnabled: Boolean,
    val todayPushTime: Int,
    val todayPush: Boolean,
    val todayPushNoEvent: Boolean,
    val todayPushOnlyAttended: Boolean,
    val isDeviceNotificationHelpEnabled: Boolean,
) {
    /**
     * The printed label is NotificationPushStateDomainModel, not the class name; equality and copy
     * are unaffected.
     */
    override fun toString(): String =
        "NotificationPushStateDomainModel(isPushAlertEnabled=$isPushAlertEnabled, " +
            "isVibrationEnabled=$isVibrationEnabled, todayPushTime=$todayPushTime, " +
            "todayPush=$todayPush, todayPushNoEvent=$todayPushNoEvent, " +
            "todayPushOnlyAttended=$todayPushOnlyAttended, " +
            "isDeviceNotificationHelpEnabled=$isDeviceNotificationHelpEnabled)"
}
