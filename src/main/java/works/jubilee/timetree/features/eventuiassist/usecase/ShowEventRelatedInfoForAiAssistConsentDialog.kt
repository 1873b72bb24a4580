/*
 * Shows an AI assist consent dialog whose Compose content switches between a loading animation and
 * the consent UI, driven by a caller-supplied Boolean flow. The public entry point forwards its
 * arguments to a private builder, which creates an AlertDialog hosting Compose content, shows it
 * and returns it so the caller can dismiss it later. Deny and consent callbacks are passed
 * straight through to the consent composable.
 */
package works.jubilee.timetree.features.eventuiassist.usecase

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import app.resources3.Style as RawResources
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.AnimatedUndeterminateLoading
import works.jubilee.timetree.core.composables.ModalDialogInterface
import works.jubilee.timetree.core.composables.view.createAlertDialogWithComposeContent
import works.jubilee.timetree.eventuiassist.domain.AiAssistCategory
import works.jubilee.timetree.eventuiassist.domain.EventRelatedInfoProperties
import works.jubilee.timetree.features.eventuiassist.ui.EventRelatedInfoAiAssistConsentDialog
import javax.inject.Inject

/**
 * Shows the consent dialog for AI assist that uses the user's event related info.
 */
public class ShowEventRelatedInfoForAiAssistConsentDialog @Inject constructor() {

    /**
     * Builds and displays the dialog in one step, so the returned AlertDialog is already on screen
     * when the caller receives it.
     */
    private fun showConfirmDialog(
        context: Context,
        category: AiAssistCategory,
        modifier: Modifier = Modifier,
        isLoadingFlow: Flow<Boolean>,
        onDeny: () -> Unit,
        onConsent: (ModalDialogInterface) -> Unit
    ): AlertDialog {
        val dialog = createAlertDialogWithComposeContent(context, modifier) {
            // Starts as false until the flow emits, so the consent UI appears first; with the
            // default emptyFlow it never leaves that state.
            val isLoading by isLoadingFlow.collectAsState(initial = false)
            // Each new value from the flow recomposes this block, swapping between the loading
            // animation and the consent UI without recreating the dialog.
            if (isLoading) {
                LoadingContent(StringResources.event_related_info_checklist_creation_in_progress_label)
            } else {
                EventRelatedInfoAiAssistConsentDialog(
                    category = category,
                    onDismiss = onDeny,
                    onSelection = onConsent
                )
            }
        }
        // The dialog has to be shown here because callers only receive the instance after it is
        // displayed.
        dialog.show()
        return dialog
    }

    /**
     * Wraps the shared loading animation with a fixed raw animation resource, so only the label
     * changes between callers.
     */
    @Composable
    private fun LoadingContent(labelResId: Int) {
        AnimatedUndeterminateLoading(
            rawRes = RawResources.scan_document,
            labelRes = labelResId
        )
    }

    /**
     * Shows the consent dialog. The default callbacks do nothing, so a caller that omits them gets
     * a dialog with no reaction to deny or consent.
     */
    public fun showIfAvailable(
        context: Context,
        category: AiAssistCategory,
        modifier: Modifier = Modifier,
        isLoadingFlow: Flow<Boolean> = emptyFlow(),
        eventRelatedInfoProperties: EventRelatedInfoProperties,
        onDeny: () -> Unit = {},
        onConsent: (ModalDialogInterface) -> Unit = {},
    ): AlertDialog {
        // Passes the arguments through in the same order as the private builder's parameter list.
        return showConfirmDialog(
            context,
            category,
            modifier,
            isLoadingFlow,
            onDeny,
            onConsent
        )
    }
}
