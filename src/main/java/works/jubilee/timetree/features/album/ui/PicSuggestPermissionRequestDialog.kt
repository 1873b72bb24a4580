package works.jubilee.timetree.features.album.ui

import android.content.Context
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent

internal object PicSuggestPermissionRequestDialog {
    /**
     * Each call builds and shows a new bottom sheet.
     */
    fun showPicSuggestPermissionRequestDialog(context: Context, onCTAClick: () -> Unit = {}) {
        createBottomSheetWithComposeContent(
            context = context,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Runs the caller's action, then closes this bottom sheet
            val ctaAction = remember(this, onCTAClick) {
                {
                    onCTAClick()
                    dismiss()
                }
            }
            PicSuggestPermissionRequestContent(onCTAClick = ctaAction)
        }.show()
    }
}
