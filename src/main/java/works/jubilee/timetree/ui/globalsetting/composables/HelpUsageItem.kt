package works.jubilee.timetree.ui.globalsetting.composables

import app.resources4.StringResources
import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

/**
 * Settings row for the usage screen; taps run clickSupportUsage, drawn by calling the instance.
 */
internal class HelpUsageItem(
    private val clickSupportUsage: () -> Unit,
) {
    @Composable()
    operator fun invoke() {
        ButtonWithChevron(
            title = StringResources.usage_settings_title,
            onClick = clickSupportUsage,
        )
    }
}
