/*
 * Renders the dark mode row of the global settings screen as a chevron button. Its trailing value
 * is a DarkModeLabel built from the current night mode setting, and a tap calls
 * showDarkModeDialog.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.runtime.Composable
import app.resources4.StringResources
import app.theme2.DayNightManager
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

internal class DarkModeItem(
    private val showDarkModeDialog: () -> Unit,
    private val dayNightModeSetting: DayNightManager.NightModeSetting,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ButtonWithChevron(
            label = StringResources.settings_dark_mode,
            onClick = showDarkModeDialog,
            value = DarkModeLabel(dayNightModeSetting),
        )
    }
}
