package works.jubilee.timetree.ui.globalsetting.composables

import app.resources4.StringResources
import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

/**
 * Settings row showing the follow-X title; taps run onClick with no arguments.
 */
@Composable
internal fun CommunityFollowXItem(onClick: () -> Unit) {
    ButtonWithChevron(
        StringResources.settings_follow_x,
        onClick = onClick,
    )
}
