/*
 * Renders a chevron button labelled with the device notification settings string. Each click goes
 * unchanged to the callback that is meant to open the device's notification settings.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

internal class DeviceNotificationsButtonLambda(
    private val onOpenDeviceNotificationsClicked: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ButtonWithChevron(
            text = stringResource(StringResources.notification_channel_device_settings),
            onClick = onOpenDeviceNotificationsClicked
        )
    }
}
