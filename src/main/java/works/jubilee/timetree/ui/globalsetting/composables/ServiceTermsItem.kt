package works.jubilee.timetree.ui.globalsetting.composables

import app.resources4.StringResources
import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

/**
 * Settings row for the terms of service; taps run onClick.
 */
@Composable
internal fun ServiceTermsItem(onClick: () -> Unit) {
    ButtonWithChevron(
        StringResources.settings_term_of_service,
        onClick = onClick,
    )
}
