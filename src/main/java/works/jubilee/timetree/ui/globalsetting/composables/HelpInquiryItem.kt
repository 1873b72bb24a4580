package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

/**
 * Unlike the other rows, the title comes from the caller, so each caller picks what it shows.
 */
internal class HelpInquiryItem(
    private val supportInquiryTitle: Int,
    private val clickSupportInquiry: () -> Unit,
) {
    @Composable()
    operator fun invoke() {
        ButtonWithChevron(
            title = supportInquiryTitle,
            onClick = clickSupportInquiry,
        )
    }
}
