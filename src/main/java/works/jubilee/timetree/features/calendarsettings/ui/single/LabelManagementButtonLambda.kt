/*
 * Renders the label management entry as a chevron button titled with the label settings string,
 * passing clicks straight to the supplied callback without arguments or extra handling.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

internal class LabelManagementButtonLambda(
    private val onLabelManagementClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ButtonWithChevron(
            text = stringResource(StringResources.calendar_edit_label_settings),
            onClick = onLabelManagementClick
        )
    }
}
