package works.jubilee.timetree.features.album.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.AlbumSampleImagesContent
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.asAnnotatedStringWithSpans
import works.jubilee.timetree.core.core.parseIOSHighlightText

/**
 * Default no-op onConfirm lets the preview below call this with no arguments.
 */
@Composable
fun PicSuggestPermissionRequestContent(
    onConfirm: () -> Unit = {},
) {
    // The description is parsed for highlight markup, and highlighted parts are rendered bold
    // through annotated spans.
    AlbumSampleImagesContent(
        onConfirm = onConfirm,
        title = stringResource(StringResources.album_pre_permission_pic_suggest_title),
        infoText = stringResource(StringResources.album_pre_permission_pic_suggest_description).parseIOSHighlightText(highlightBold = true).asAnnotatedStringWithSpans(),
        confirmText = stringResource(StringResources.common_confirm)
    )
}

@Preview
@Composable
fun PicSuggestPermissionRequestContentPreview() {
    AppTheme {
        PicSuggestPermissionRequestContent()
    }
}
