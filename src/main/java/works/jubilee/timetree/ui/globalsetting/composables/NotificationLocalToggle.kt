/*
 * Shows the local calendar notification setting as a toggle switch whose checked state and change
 * callback come from the caller.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ToggleSwitch

internal class NotificationLocalToggle(
    private val isNotificationLocalCheck: Boolean,
    private val isPushAlertEnabled: Boolean,
    private val onToggleIsNotificationLocalEnabled: (Boolean) -> Unit
) {
	/**
	 * The switch's enabled state comes from isPushAlertEnabled rather than from its own checked
	 * value, so with push alerts off the switch is disabled even when isNotificationLocalCheck is
	 * true.
	 */
	@Composable
	public operator fun invoke(): Unit = ToggleSwitch(
		text = stringResource(StringResources.settings_local_calendar_notification_title),
		checked = isNotificationLocalCheck,
		enabled = isPushAlertEnabled,
		onToggleChanged = onToggleIsNotificationLocalEnabled,
	)
}
