package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import app.resource2.StringResourceIds
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

internal class LabelManagementButtonContent(
    private val onLabelManagementClick: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        // The resource id itself is passed as text here, with no stringResource lookup.
        ButtonWithChevron(
            text = StringResourceIds.calendar_edit_label_settings,
            onClick = onLabelManagementClick,
        )
    }
}
