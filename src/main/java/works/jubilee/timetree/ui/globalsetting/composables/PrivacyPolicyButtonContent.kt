package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.runtime.Composable
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

/**
 * Settings row for the privacy policy; the caller supplies the click action.
 */
internal class PrivacyPolicyButtonContent(
    private val clickEtcPrivacy: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        ButtonWithChevron(
            StringResources.settings_privacy_policy,
            onClick = clickEtcPrivacy
        )
    }
}
