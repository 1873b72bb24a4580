package works.jubilee.timetree.ui.globalsetting.composables

import app.resources4.StringResources
import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

/**
 * Settings row for the how-to-use entry; taps run clickSupportHelp, drawn by calling the instance.
 */
internal class HelpHowToUseItem(
    private val clickSupportHelp: () -> Unit,
) {
    @Composable()
    operator fun invoke() {
        ButtonWithChevron(
            title = StringResources.settings_how_to_use,
            onClick = clickSupportHelp,
        )
    }
}
