/*
 * Holds the content for a modal dialog shown when album permission is only partially granted. The
 * lambda runs in ModalDialogColumnScope, which supplies the dismiss() used by its button. It reads
 * the title, description and confirm text from string resources and hands them to
 * AlbumSampleImagesContent.
 */
package works.jubilee.timetree.photopicker.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.AlbumSampleImagesContent
import works.jubilee.timetree.core.compose.asAnnotatedStringWithSpans
import works.jubilee.timetree.core.composables.view.ModalDialogColumnScope
import works.jubilee.timetree.core.core.parseIOSHighlightText

internal object PermissionRequestComposableSingletons {
    /**
     * The description goes through parseIOSHighlightText with inBold = true and then
     * asAnnotatedStringWithSpans, so the message is an annotated string rather than plain text.
     * The call-to-action only calls the scope's dismiss().
     */
    internal val partiallyGrantedContent: @Composable ModalDialogColumnScope.() -> Unit = {
        val title =
            stringResource(StringResources.album_pre_permission_partially_granted_title)
        val description =
            stringResource(StringResources.album_pre_permission_partially_granted_description)
                .parseIOSHighlightText(inBold = true)
                .asAnnotatedStringWithSpans()
        val confirmText =
            stringResource(StringResources.common_confirm)
        AlbumSampleImagesContent(
            onCTAClick = { dismiss() },
            title = title,
            message = description,
            ctaText = confirmText,
        )
    }
}
