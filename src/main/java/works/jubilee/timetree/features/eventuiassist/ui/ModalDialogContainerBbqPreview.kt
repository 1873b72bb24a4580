/*
 * Shows the AI-assist consent dialog, wrapped in the shared modal container, in the Compose design
 * preview, with a category built from the raw key "bbq".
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
internal fun ModalDialogContainerBbqPreview() {
    Box(contentAlignment = Alignment.TopStart) {
        ModalDialogContainer {
            // The empty accept and dismiss callbacks keep the preview static, so tapping either
            // button does nothing.
            EventRelatedInfoAiAssistConsentDialog(
                category = AiAssistCategory("bbq"),
                onAccept = {},
                onDismissRequest = {},
            )
        }
    }
}
