package works.jubilee.timetree.ui.globalsetting.composables

import app.resources4.StringResources
import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

/**
 * Settings row for the premium terms, separate from ServiceTermsItem; taps run onClick.
 */
@Composable
internal fun ServicePremiumTermsItem(onClick: () -> Unit) {
    ButtonWithChevron(
        StringResources.settings_premium_term_of_service,
        onClick = onClick,
    )
}
