/*
 * Wraps a fixed notifications-enabled value as a function that returns it on every call.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

internal class NotificationEnabledFlag(
    private val notificationsEnabled: Boolean,
) : () -> Boolean {
    override fun invoke(): Boolean = notificationsEnabled
}
