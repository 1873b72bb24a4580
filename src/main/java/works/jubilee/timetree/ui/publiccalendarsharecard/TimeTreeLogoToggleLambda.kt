/*
 * Renders the share card's TimeTree logo row as a toggle that reflects whether the logo is shown.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ToggleButton

internal class TimeTreeLogoToggleLambda (
    private val isShowingTimeTreeLogo: Boolean,
    private val onToggleTimeTreeLogo: (Boolean) -> Unit
) {
    @Composable
    operator fun invoke() {
        // The checked state comes only from the constructor field, so the toggle shows a change
        // only once the caller supplies the new value. The callback is passed to onChange
        // unchanged.
        ToggleButton(
            text = stringResource(id = StringResources.sharecard_settings_section_timetree_logo),
            checked = isShowingTimeTreeLogo,
            onChange = onToggleTimeTreeLogo
        )
    }

}
