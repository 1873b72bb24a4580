/*
 * Turns each view action coming from the view model into a side effect on the held context.
 * ShowToast shows a short toast built from the action's string resource id. ShareImage opens a
 * share flow for the single temporary file URI it carries.
 */
package works.jubilee.timetree.components.mediapreview.ui

import android.content.Context
import android.content.Intent
import android.widget.Toast
import works.jubilee.timetree.core.ui.display.startActivityIfAppFound
import works.jubilee.timetree.share.ShareDialogLauncher2

/**
 * Handles one-time UI effects emitted by [MediaPreviewViewModel].
 */
internal class MediaPreviewEffectCollector(
    private val context: Context,
) {
    suspend operator fun invoke(action: MediaPreviewViewModel.ViewAction) {
        when (action) {
            is MediaPreviewViewModel.ViewAction.ShowToast -> {
                Toast.makeText(context, action.messageResourceId, Toast.LENGTH_SHORT).show()
            }
            is MediaPreviewViewModel.ViewAction.ShareImage -> {
                // The launcher receives a one-element list holding the temp file URI. It also
                // receives a lambda that starts the Intent it builds.
                ShareDialogLauncher2.showShareImages(context, listOf(action.tempFileUri)) { intent ->
                    startIntentIfAppFound(context, intent)
                }
            }
        }
    }

    /**
     * Starting the intent is delegated to the startActivityIfAppFound extension on the context
     * passed in.
     */
    private fun startIntentIfAppFound(context: Context, intent: Intent) {
        context.startActivityIfAppFound(intent)
    }
}
