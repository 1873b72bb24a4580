/*
 * Opens a bottom sheet with the picture-suggestion permission content centered horizontally.
 * Pressing its call-to-action runs the caller's callback first and then dismisses the sheet.
 */
package works.jubilee.timetree.ui.eventdetail

import android.content.Context
import androidx.compose.ui.Alignment
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent

object PicSuggestPermissionRequestDialog {
    internal fun showPicSuggestPermissionRequestDialog(
        context: Context,
        onCTAClick: () -> Unit = {},
    ) {
        createBottomSheetWithComposeContent(context, horizontalAlignment = Alignment.CenterHorizontally) {
            PicSuggestPermissionRequestContent {
                onCTAClick()
                dismiss()
            }
        }.show()
    }
}
