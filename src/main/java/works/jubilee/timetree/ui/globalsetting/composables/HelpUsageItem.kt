package works.jubilee.timetree.ui.globalsetting.composables

import app.resources4.StringResources
import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

/**
 * Settings row for the usage screen; taps run onClick.
 */
@Composable
internal fun HelpUsageItem(onClick: () -> Unit) {
    ButtonWithChevron(
        StringResources.usage_settings_title,
        onClick = onClick,
    )
}
