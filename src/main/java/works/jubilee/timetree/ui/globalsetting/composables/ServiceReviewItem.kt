package works.jubilee.timetree.ui.globalsetting.composables

import app.resources4.StringResources
import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

/**
 * Settings row asking for a review; taps run clickEtcReview, drawn by calling the instance.
 */
internal class ServiceReviewItem(
    private val clickEtcReview: () -> Unit,
) {
    @Composable()
    operator fun invoke() {
        ButtonWithChevron(
            title = StringResources.settings_review,
            onClick = clickEtcReview,
        )
    }
}
