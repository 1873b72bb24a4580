package works.jubilee.timetree.features.album.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.resources4.StringResources

import works.jubilee.timetree.app.composables.CallToAction
import works.jubilee.timetree.app.composables.ModalDialogContent
import works.jubilee.timetree.core.composables.ModalDialogContainer

@Composable
fun AlbumLocationSettingGuideDialog(
    onOkClick: () -> Unit = {},
) = ModalDialogContainer {
    // The message is null because the dialog body comes from the shared content lambda.
    ModalDialogContent(
        modifier = Modifier.padding(top = 36.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        message = null,
        callToActions = CallToAction.strongButton(
            text = stringResource(StringResources.album_location_permission_guide_button),
            onClick = remember(onOkClick) {
                {
                    // The handler is remembered per onOkClick, so the button gets a new lambda
                    // only when the callback changes.
                    onOkClick()
                }
            },
        ),
        content = FeatureAlbumUiComposableSingletons.AlbumLocationSettingGuideDialogKt.lambda1,
    )
}
