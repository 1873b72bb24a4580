/*
 * Renders the time zone setting as a labelled toggle switch whose checked state comes from
 * isTimeZoneEnabled. Each change goes to onToggleTimeZoneSelected, and the label is read from
 * string resources while composing.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ToggleSwitch

internal class TimeZoneToggleItem(
    private val isTimeZoneEnabled: Boolean,
    private val onToggleTimeZoneSelected: (Boolean) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ToggleSwitch(
            label = stringResource(StringResources.settings_timezone),
            isChecked = isTimeZoneEnabled,
            onCheckedChange = onToggleTimeZoneSelected,
        )
    }
}
