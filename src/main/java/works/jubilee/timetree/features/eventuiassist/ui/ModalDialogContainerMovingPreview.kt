/*
 * Shows the same consent dialog inside the modal container for the Compose preview, but with the
 * predefined Moving category rather than one built from a string.
 */
package works.jubilee.timetree.features.eventuiassist.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import works.jubilee.timetree.core.composables.ModalDialogContainer
import works.jubilee.timetree.eventuiassist.domain.AiAssistCategory

@Preview
@Composable
internal fun ModalDialogContainerMovingPreview() {
    // The Box places the modal container at the top-start corner of the preview canvas.
    Box(contentAlignment = Alignment.TopStart) {
        ModalDialogContainer {
            EventRelatedInfoAiAssistConsentDialog(
                category = AiAssistCategory.Moving,
                onAccept = {},
                onDismissRequest = {},
            )
        }
    }
}
