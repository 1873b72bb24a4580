/*
 * Renders the week number setting as a labelled toggle switch whose checked state comes from
 * isWeekNumberEnabled. Each change goes to onToggleIsWeekNumberEnabled, and the label is read from
 * string resources while composing.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ToggleSwitch

internal class WeekNumberToggleItem(
    private val isWeekNumberEnabled: Boolean,
    private val onToggleIsWeekNumberEnabled: (Boolean) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ToggleSwitch(
            label = stringResource(StringResources.settings_weeknum),
            isChecked = isWeekNumberEnabled,
            onCheckedChange = onToggleIsWeekNumberEnabled,
        )
    }
}
