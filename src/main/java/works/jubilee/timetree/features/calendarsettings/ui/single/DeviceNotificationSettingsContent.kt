/*
 * Shows a chevron button labelled with the device notification settings string. Tapping it only
 * invokes the supplied callback, so the caller decides what opens.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

internal class DeviceNotificationSettingsContent(
    private val onOpenDeviceNotificationsClicked: () -> Unit,
) {

    @Composable operator fun invoke() {
        ButtonWithChevron(
            text = stringResource(StringResources.notification_channel_device_settings),
            onClick = onOpenDeviceNotificationsClicked,
        )
    }
}
