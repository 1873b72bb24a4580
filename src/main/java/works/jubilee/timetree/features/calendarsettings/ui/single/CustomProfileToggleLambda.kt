/*
 * Renders the custom profile setting as a labelled toggle switch that reflects the stored flag.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ToggleSwitch

internal class CustomProfileToggleLambda(
    private val customProfile: Boolean,
    private val onToggleCustomProfile: (Boolean) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ToggleSwitch(
            text = stringResource(StringResources.single_calendar_settings_custom_profile_toggle_text),
            checked = customProfile,
            onClick = onToggleCustomProfile
        )
    }
}
