/*
 * Shows a fixed version-info title and hands taps unchanged to the caller's onClick.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import app.resources4.StringResources
import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

/**
 * Settings row for version info; taps run onClick.
 */
@Composable
internal fun ServiceVersionInfoItem(onClick: () -> Unit) {
    // The title goes in as a resource constant, not as a resolved string.
    ButtonWithChevron(
        StringResources.settings_version_info,
        onClick = onClick,
    )
}
