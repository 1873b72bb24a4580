package works.jubilee.timetree.ui.globalsetting.composables

import app.resources4.StringResources
import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

/**
 * Settings row for recommending the app to a friend; taps run onClick, nothing else.
 */
@Composable
internal fun CommunityRecommendFriendItem(onClick: () -> Unit) {
    ButtonWithChevron(
        StringResources.settings_recommend_custom_friend,
        onClick = onClick,
    )
}
