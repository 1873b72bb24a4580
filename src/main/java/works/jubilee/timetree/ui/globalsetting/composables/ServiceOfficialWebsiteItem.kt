package works.jubilee.timetree.ui.globalsetting.composables

import app.resources4.StringResources
import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

/**
 * Settings row for the official website; taps run clickSupportOfficial, drawn by calling the
 * instance.
 */
internal class ServiceOfficialWebsiteItem(
    private val clickSupportOfficial: () -> Unit,
) {
    @Composable()
    operator fun invoke() {
        ButtonWithChevron(
            title = StringResources.settings_official_website,
            onClick = clickSupportOfficial,
        )
    }
}
