package works.jubilee.timetree.ui.globalsetting.composables

import app.resources4.StringResources
import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

/**
 * Settings row asking for a review; taps run onClick.
 */
@Composable
internal fun ServiceReviewItem(onClick: () -> Unit) {
    ButtonWithChevron(
        StringResources.settings_review,
        onClick = onClick,
    )
}
