/*
 * Shows a chevron button titled with the label settings string and passes taps straight to the
 * label management callback.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

internal class LabelManagementButtonContent(
    private val onLabelManagementClick: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        ButtonWithChevron(
            id = StringResources.calendar_edit_label_settings,
            onClick = onLabelManagementClick,
        )
    }
}
