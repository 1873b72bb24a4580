package works.jubilee.timetree.ui.globalsetting.composables

import app.resources4.StringResources
import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

/**
 * Settings row showing the follow-X title; taps run clickSupportTwitter with no arguments.
 */
internal class CommunityFollowXItem(
    private val clickSupportTwitter: () -> Unit,
) {
    @Composable()
    operator fun invoke() {
        ButtonWithChevron(
            title = StringResources.settings_follow_x,
            onClick = clickSupportTwitter,
        )
    }
}
