/*
 * Shows a chevron button labeled with the public_calendar_terms_of_service string and forwards
 * each tap unchanged to onClick.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.runtime.Composable
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

@Composable
internal fun NorroTiaTermsButtonContent(onClick: () -> Unit) {
    ButtonWithChevron(
        StringResources.public_calendar_terms_of_service,
        onClick = onClick
    )
}
