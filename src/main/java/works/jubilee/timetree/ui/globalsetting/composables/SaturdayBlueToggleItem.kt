/*
 * Renders the Saturday-blue setting as a labelled toggle switch whose checked state comes from
 * isSaturdayBlue. Each change is passed to onToggleIsSaturdayBlue, and the label is read from
 * string resources during composition.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ToggleSwitch

internal class SaturdayBlueToggleItem(
    private val isSaturdayBlue: Boolean,
    private val onToggleIsSaturdayBlue: (Boolean) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ToggleSwitch(
            label = stringResource(StringResources.settings_saturday_blue),
            isChecked = isSaturdayBlue,
            onCheckedChange = onToggleIsSaturdayBlue,
        )
    }
}
