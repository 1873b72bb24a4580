/*
 * Shows the current night mode setting as text at the end of a settings row. It takes the key
 * string for the setting, finds that key's position in one string array, and displays the entry at
 * the same position in a second array.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import app.resources3.Arrays2
import darkmode.Strings
import app.theme2.DayNightManager

internal class DarkModeLabel(
    private val dayNightModeSetting: DayNightManager.NightModeSetting,
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        val values = stringArrayResource(Arrays2.dark_mode_setting_labels)
        val keys = stringArrayResource(Arrays2.dark_mode_setting_keys)
        // The setting maps to a key; the label shown is the one at the key's index.
        val key: String = when (dayNightModeSetting) {
            DayNightManager.NightModeSetting.FollowSystemDefault -> stringResource(Strings.dark_mode_follow_os)
            DayNightManager.NightModeSetting.AlwaysOn -> stringResource(Strings.dark_mode_on)
            DayNightManager.NightModeSetting.AlwaysOff -> stringResource(Strings.dark_mode_off)
        }
        // This requires the two arrays to be in the same order and the keys array to hold all
        // three key strings. If a key is missing, indexOf gives -1 and values[-1] would throw.
        val index = keys.indexOf(key)
        SettingValueText(scope, values[index])
    }
}
