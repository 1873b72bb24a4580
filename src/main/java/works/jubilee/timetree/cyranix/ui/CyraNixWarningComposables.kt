/*
 * Compose previews that show two warning contents inside a modal dialog container: an
 * account-required notice, and a caution notice with a checkbox.
 */
package works.jubilee.timetree.cyranix.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import works.jubilee.timetree.core.composables.ModalDialogContainer

internal object CyraNixWarningComposables {
    @Preview
    @Composable
    fun AccountWarningPreview() {
        ModalDialogContainer {
            CyraNixWarningContent(CalendarNoticeType.AccountRequired, {})
        }
    }

    @Preview
    @Composable
    fun WarningPreview() {
        ModalDialogContainer {
            // An empty string and no-op lambdas are enough to render the content, so the preview
            // needs no real callbacks.
            CyraNixWarningContentWithCheckBox(CalendarNoticeType.Caution, "", {}, {})
        }
    }
}
