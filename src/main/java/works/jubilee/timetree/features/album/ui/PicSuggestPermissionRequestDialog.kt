/*
 * Shows a bottom sheet containing album sample images, a title, a highlighted description and a
 * confirm button. The object's function builds the sheet with centred content and shows it at
 * once. Pressing confirm runs the caller's callback first and then dismisses the sheet.
 */
package works.jubilee.timetree.features.album.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.AlbumSampleImagesContent
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.asAnnotatedStringWithSpans
import works.jubilee.timetree.core.core.parseIOSHighlightText

internal object PicSuggestPermissionRequestDialog {
    fun showPicSuggestPermissionRequestDialog(context: Context, onCTAClick: () -> Unit = {}) {
        // Inside this lambda, `this` is the sheet being built, so the dismiss call below closes
        // that same sheet.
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
            PicSuggestPermissionRequestContent(onConfirm = ctaAction)
        }.show()
    }
}

@Composable
fun PicSuggestPermissionRequestContent(
    onConfirm: () -> Unit = {},
) {
    // Before it is displayed, the description string is parsed for highlight markers with bold
    // highlighting and then converted to an annotated string with spans.
    AlbumSampleImagesContent(
        onConfirm = onConfirm,
        title = stringResource(StringResources.album_pre_permission_pic_suggest_title),
        infoText = stringResource(StringResources.album_pre_permission_pic_suggest_description).parseIOSHighlightText(highlightBold = true).asAnnotatedStringWithSpans(),
        confirmText = stringResource(StringResources.common_confirm)
    )
}

/**
 * The preview wraps the content in AppTheme and relies on the default no-op onConfirm.
 */
@Preview
@Composable
fun PicSuggestPermissionRequestContentPreview() {
    AppTheme {
        PicSuggestPermissionRequestContent()
    }
}
