/*
 * Shows the custom profile setting as a labelled toggle switch that is checked from the held value
 * and passes each toggle to the callback; the held value never changes, so a new instance has to
 * carry the updated state.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ToggleSwitch

internal class CustomProfileToggleContent(
    private val customProfile: Boolean,
    private val onToggleCustomProfile: (Boolean) -> Unit,
) {

    @Composable operator fun invoke() {
        ToggleSwitch(
            text = stringResource(StringResources.single_calendar_settings_custom_profile_toggle_text),
            checked = customProfile,
            onToggleChanged = onToggleCustomProfile,
        )
    }
}
