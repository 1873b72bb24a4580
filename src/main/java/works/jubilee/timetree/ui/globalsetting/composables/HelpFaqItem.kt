package works.jubilee.timetree.ui.globalsetting.composables

import app.resources4.StringResources
import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

/**
 * Settings row for the FAQ entry; taps run onClick.
 */
@Composable
internal fun HelpFaqItem(onClick: () -> Unit) {
    ButtonWithChevron(
        StringResources.settings_inquiry_faq,
        onClick = onClick,
    )
}
