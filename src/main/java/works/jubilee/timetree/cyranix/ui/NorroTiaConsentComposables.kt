/*
 * Shows the consent dialog as a Compose preview inside a modal dialog container, passing an empty
 * string and two no-op callbacks.
 */
package works.jubilee.timetree.cyranix.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import works.jubilee.timetree.core.composables.ModalDialogContainer

internal object NorroTiaConsentComposables {

    @Preview
    @Composable
    fun NorroTiaConsentDialogPreview() {
        ModalDialogContainer {
            NorroTiaConsentDialog("", {}, {})
        }
    }
}
