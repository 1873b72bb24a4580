package works.jubilee.timetree.ui.globalsetting.composables

import app.resources4.StringResources
import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

/**
 * Settings row for version info; taps run clickEtcVersion, drawn by calling the instance.
 */
internal class ServiceVersionInfoItem(
    private val clickEtcVersion: () -> Unit,
) {
    @Composable()
    operator fun invoke() {
        ButtonWithChevron(
            title = StringResources.settings_version_info,
            onClick = clickEtcVersion,
        )
    }
}
