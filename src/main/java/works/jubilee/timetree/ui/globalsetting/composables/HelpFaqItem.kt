package works.jubilee.timetree.ui.globalsetting.composables

import app.resources4.StringResources
import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

/**
 * Settings row for the FAQ entry; taps run clickSupportFAQ, drawn by calling the instance.
 */
internal class HelpFaqItem(
    private val clickSupportFAQ: () -> Unit,
) {
    @Composable()
    operator fun invoke() {
        ButtonWithChevron(
            title = StringResources.settings_inquiry_faq,
            onClick = clickSupportFAQ,
        )
    }
}
