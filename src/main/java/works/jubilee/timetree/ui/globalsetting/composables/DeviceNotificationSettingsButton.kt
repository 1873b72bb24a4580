/*
 * Shows a chevron button for the device notification settings that runs the supplied callback when
 * clicked.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.runtime.Composable
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

internal class DeviceNotificationSettingsButton(
    private val onAppNotificationSettingsClick: () -> Unit
) {
	/**
	 * This passes a string resource id as id instead of a resolved text, unlike the toggles that
	 * call stringResource themselves.
	 */
	@Composable
	public operator fun invoke(): Unit = ButtonWithChevron(
		id = StringResources.notification_channel_device_settings,
		onClick = onAppNotificationSettingsClick,
	)
}
