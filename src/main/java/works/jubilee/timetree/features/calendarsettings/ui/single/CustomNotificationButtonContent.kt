/*
 * Shows the custom notification setting as a chevron button whose subtitle describes the current
 * notification type.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ButtonWithChevron
import works.jubilee.timetree.domain.calendar.NotificationType

internal class CustomNotificationButtonContent(
    private val notificationTypeStringFormatter: (NotificationType) -> String,
    private val customNotificationType: NotificationType,
    private val onNotificationClicked: () -> Unit,
) {

    @Composable operator fun invoke() {
        ButtonWithChevron(
            text = stringResource(StringResources.calendar_edit_customize_notification),
            subtitle = notificationTypeStringFormatter(customNotificationType),
            onClick = onNotificationClicked,
        )
    }
}
