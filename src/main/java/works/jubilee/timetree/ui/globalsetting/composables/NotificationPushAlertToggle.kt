/*
 * Shows the master push alert setting as a toggle switch and forwards each change to the global
 * notification callback.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ToggleSwitch

internal class NotificationPushAlertToggle(
    private val isPushAlertEnabled: Boolean,
    private val onToggleIsNotificationGlobalEnabled: (Boolean) -> Unit
) {
	/**
	 * The same isPushAlertEnabled value is passed as enabled to NotificationLocalToggle,
	 * NotificationVibrationToggle and TodayAlarmButton, so toggling this switch controls whether
	 * those controls are enabled.
	 */
	@Composable
	public operator fun invoke(): Unit = ToggleSwitch(
		text = stringResource(StringResources.settings_notification_title),
		checked = isPushAlertEnabled,
		onToggleChanged = onToggleIsNotificationGlobalEnabled,
	)
}
