/*
 * Connects the toolbar for the item currently held in mediaPreviewState to the view model.
 * Custom-menu clicks pass straight through to the caller's onCustomActionMenuClick. Default-menu
 * clicks go to handleActionMenuSelection, which derives an optional cache key from the item URL
 * and starts saveImage for SAVE or shareImage for SHARE. The item and option are reported back
 * through onDefaultActionSuccess only from the view model's onSuccess callback, so nothing is
 * reported when the view model never invokes it.
 */
package works.jubilee.timetree.components.mediapreview.ui

import android.net.Uri
import androidx.compose.runtime.Composable
import v.e_2
import works.jubilee.timetree.components.mediapreview.domain.MediaPreviewItemData

/**
 * Content of the toolbar's animated visibility.
 *
 * Shows the [Toolbar] for the current item of [mediaPreviewState] and runs
 * the default save / share actions through [viewModel].
 */
internal class MediaPreviewAnimatedContent(
    private val mediaPreviewState: MediaPreviewState,
    private val onCloseRequestWithPage: () -> Unit,
    private val defaultActionMenus: List<MediaPreviewMenuOption>,
    private val customCacheKey: ((Uri) -> String)?,
    private val viewModel: MediaPreviewViewModel,
    private val onDefaultActionSuccess: ((MediaPreviewItemData, MediaPreviewMenuOption) -> Unit)?,
    private val customActionMenus: List<MediaPreviewMenuItem>,
    private val onCustomActionMenuClick: ((MediaPreviewItemData, MediaPreviewMenuItem) -> Unit)?,
) {
    @Composable
    operator fun e_2.invoke() {
        // The state is read on each composition, so the toolbar follows whichever item is current
        // after paging.
        val currentMediaPreviewItem = mediaPreviewState.currentItem
        Toolbar(
            currentPreviewItem = currentMediaPreviewItem,
            onCloseRequest = onCloseRequestWithPage,
            defaultActionMenus = defaultActionMenus,
            onDefaultActionMenuClick = { item, actionMenu ->
                handleActionMenuSelection(customCacheKey, viewModel, onDefaultActionSuccess, item, actionMenu)
            },
            customActionMenus = customActionMenus,
            onCustomActionMenuClick = onCustomActionMenuClick,
        )
    }

    /**
     * The constructor properties are passed in as parameters. The behaviour depends only on these
     * arguments and the chosen option.
     */
    private fun handleActionMenuSelection(
        customCacheKey: ((Uri) -> String)?,
        viewModel: MediaPreviewViewModel,
        onDefaultActionSuccess: ((MediaPreviewItemData, MediaPreviewMenuOption) -> Unit)?,
        item: MediaPreviewItemData,
        actionMenu: MediaPreviewMenuOption,
    ) {
        // The key is null when no customCacheKey was supplied; otherwise it is whatever that
        // function returns for item.url. The same key goes to both save and share.
        val key = customCacheKey?.invoke(item.url)
        when (actionMenu) {
            MediaPreviewMenuOption.SAVE -> {
                viewModel.saveImage(
                    item,
                    key,
                    onSuccess = {
                        notifyDefaultActionSuccess(
                            onDefaultActionSuccess,
                            item,
                            actionMenu,
                        )
                    },
                )
            }
            // Share success goes through notifyCustomActionSuccess. That helper calls the same
            // onDefaultActionSuccess callback with the item and SHARE, just as SAVE does through
            // its helper.
            MediaPreviewMenuOption.SHARE -> {
                viewModel.shareImage(
                    item,
                    key,
                    onSuccess = {
                        notifyCustomActionSuccess(
                            onDefaultActionSuccess,
                            item,
                            actionMenu,
                        )
                    },
                )
            }
        }
    }

    private fun notifyDefaultActionSuccess(
        onDefaultActionSuccess: ((MediaPreviewItemData, MediaPreviewMenuOption) -> Unit)?,
        item: MediaPreviewItemData,
        actionMenu: MediaPreviewMenuOption,
    ) {
        // This is a no-op when the caller passed no success callback.
        onDefaultActionSuccess?.invoke(item, actionMenu)
    }

    private fun notifyCustomActionSuccess(
        onDefaultActionSuccess: ((MediaPreviewItemData, MediaPreviewMenuOption) -> Unit)?,
        item: MediaPreviewItemData,
        actionMenu: MediaPreviewMenuOption,
    ) {
        // This has the same nullable invoke as notifyDefaultActionSuccess, so both options reach
        // the caller identically.
        onDefaultActionSuccess?.invoke(item, actionMenu)
    }
}
