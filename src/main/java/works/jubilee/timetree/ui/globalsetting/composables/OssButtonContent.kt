/*
 * Shows a chevron button labeled with the settings_oss string and forwards each tap unchanged to
 * onClick.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.runtime.Composable
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

@Composable
internal fun OssButtonContent(onClick: () -> Unit) {
    ButtonWithChevron(
        StringResources.settings_oss,
        onClick = onClick
    )
}
