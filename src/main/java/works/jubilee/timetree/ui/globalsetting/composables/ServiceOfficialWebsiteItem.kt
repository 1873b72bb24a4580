package works.jubilee.timetree.ui.globalsetting.composables

import app.resources4.StringResources
import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

/**
 * Settings row for the official website; taps run onClick.
 */
@Composable
internal fun ServiceOfficialWebsiteItem(onClick: () -> Unit) {
    ButtonWithChevron(
        StringResources.settings_official_website,
        onClick = onClick,
    )
}
