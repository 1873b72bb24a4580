package works.jubilee.timetree.ui.globalsetting.composables

import app.resources4.StringResources
import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

/**
 * Settings row for the how-to-use entry; taps run onClick.
 */
@Composable
internal fun HelpHowToUseItem(onClick: () -> Unit) {
    ButtonWithChevron(
        StringResources.settings_how_to_use,
        onClick = onClick,
    )
}
