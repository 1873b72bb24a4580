package works.jubilee.timetree.ui.globalsetting.composables

import app.resources4.StringResources
import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

/**
 * Settings row for recommending the app to a friend; taps run clickSettingsRecommendCustomFriend,
 * nothing else.
 */
internal class CommunityRecommendFriendItem(
    private val clickSettingsRecommendCustomFriend: () -> Unit,
) {
    @Composable()
    operator fun invoke() {
        ButtonWithChevron(
            title = StringResources.settings_recommend_custom_friend,
            onClick = clickSettingsRecommendCustomFriend,
        )
    }
}
