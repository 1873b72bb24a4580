/*
 * Renders the group notification setting as a labelled toggle switch that shows the stored enabled
 * flag.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ToggleSwitch

internal class NotificationToggleLambda(
    private val notificationsEnabled: Boolean,
    private val onToggleNotification: (Boolean) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ToggleSwitch(
            text = stringResource(StringResources.calendar_edit_receive_group_notification),
            checked = notificationsEnabled,
            onClick = onToggleNotification
        )
    }
}
