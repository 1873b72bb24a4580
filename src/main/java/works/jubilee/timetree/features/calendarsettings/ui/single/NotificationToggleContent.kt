/*
 * Shows the group notification setting as a labelled toggle switch that is checked from the held
 * value and passes each toggle to the callback. The value is fixed, so an update needs a new
 * instance.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ToggleSwitch

internal class NotificationToggleContent(
    private val notificationsEnabled: Boolean,
    private val onToggleNotification: (Boolean) -> Unit,
) {

    @Composable operator fun invoke() {
        ToggleSwitch(
            text = stringResource(StringResources.calendar_edit_receive_group_notification),
            checked = notificationsEnabled,
            onToggleChanged = onToggleNotification,
        )
    }
}
