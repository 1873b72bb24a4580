/*
 * Settings row whose Int title comes from the caller, unlike the sibling rows that fix theirs;
 * taps run onClick.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

@Composable
internal fun HelpInquiryItem(title: Int, onClick: () -> Unit) {
    ButtonWithChevron(
        title,
        onClick = onClick,
    )
}
