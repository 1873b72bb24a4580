/*
 * Shows a modal guide dialog about the album location permission. The shared body content and a
 * strong call-to-action button sit together in one content block, centered horizontally under a
 * 36dp top padding. A tap on the button is reported through onOkClick.
 */
package works.jubilee.timetree.features.album.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.resources4.StringResources

import works.jubilee.timetree.app.composables.StrongEmphasisCallToActionButton
import works.jubilee.timetree.core.composables.ModalDialogContainer
import works.jubilee.timetree.core.composables.view.DialogContent

@Composable
fun AlbumLocationSettingGuideDialog(
    onOkClick: () -> Unit = {},
) = ModalDialogContainer { dialog ->
    // The dialog body comes from the shared content lambda, with the OK button below it.
    dialog.DialogContent(
        modifier = Modifier.padding(top = 36.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The DialogContent scope is passed on as this, so the shared body is placed in the same
        // content scope as the button.
        AlbumLocationSettingGuideDialogLambdas.`lambda-1145727430`(this)
        // The click wrapper is remembered with onOkClick as its key, so recompositions reuse it
        // until the caller passes a different callback.
        StrongEmphasisCallToActionButton(
            text = stringResource(StringResources.album_location_permission_guide_button),
            onClick = remember(onOkClick) {
                {
                    onOkClick()
                }
            },
        )
    }
}
