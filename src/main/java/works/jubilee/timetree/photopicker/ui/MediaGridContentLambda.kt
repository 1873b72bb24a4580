/*
 * Renders the photo picker's main body from the permission state: nothing while the check is
 * pending, the media grid once access is granted (with a notice if access is only partial), and a
 * settings prompt after a denied request. The constructor takes Compose state holders, and invoke
 * both reads them and writes to them from click callbacks, so setting showPermissionSettingMenu,
 * showBottomSheet or previewMediaItem here is how the caller's UI reacts. The album and permission
 * bottom sheets are drawn after the when block for every permission result, gated only by their
 * MutableState flags.
 */
package works.jubilee.timetree.photopicker.ui

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.photopicker.usecase.LocalBucketItem

class MediaGridContentLambda(
    val context: Context,
    val sheetState: SheetState,
    val viewModel: CustomPhotoPickerViewModel,
    val bucketItems: List<LocalBucketItem>,
    val permissionSettingMenuState: SheetState,
    val requestPermissionsLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    val state: State<CustomPhotoPickerViewModel.PermissionState>,
    val mediaItems: LazyPagingItems<CustomPhotoPickerItem>,
    val showPermissionSettingMenu: MutableState<Boolean>,
    val previewMediaItem: MutableState<CustomPhotoPickerItem.LocalMediaItem?>,
    val showBottomSheet: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(contentPadding: PaddingValues) {
        // Reading state.value inside the composable ties this call to the permission state, so the
        // branch is chosen again whenever that state changes.
        when (state.value.mediaPermissionResult) {
            MediaPermissionResult.UNINITIALIZED -> {
                // Do nothing. Waiting for permission check.
            }

            // Both grant levels share the same grid, and only the check below tells them apart.
            MediaPermissionResult.PARTIALLY_GRANTED,
            MediaPermissionResult.GRANTED -> {
                Column(
                    modifier = Modifier.padding(contentPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    if (state.value.mediaPermissionResult == MediaPermissionResult.PARTIALLY_GRANTED) {
                        PartiallyGrantedMessage(
                            manageClick = { showPermissionSettingMenu.value = true },
                        )
                    }

                    // itemCount counts the items the paging source has loaded so far, and zero
                    // falls through to NoImagesMessage.
                    if (mediaItems.itemCount > 0) {
                        // The grid never touches previewMediaItem directly; it sets or clears it
                        // through these two lambdas.
                        LocalMediaGrid(
                            mediaItems = mediaItems,
                            albumUploadedMedia = viewModel::getAlbumUploaded,
                            toggleSelection = viewModel::toggleMediaItemSelected,
                            previewMediaItem = { previewMediaItem.value = it },
                            dismissMediaItem = { previewMediaItem.value = null },
                        )
                    } else {
                        NoImagesMessage()
                    }
                }
            }

            MediaPermissionResult.DENIED -> {
                // The prompt appears only after a request has been made, so a DENIED result before
                // any request draws nothing.
                if (!state.value.mediaPermissionRequested) {
                    // Nothing to show until the permission has been requested.
                } else {
                    PermissionRequestMessage(
                        modifier = Modifier.padding(contentPadding),
                    ) {
                        // The settings screen is opened with the Context this class was
                        // constructed with.
                        openPermissionSettings(context)
                    }
                }
            }
        }

        /** BottomSheet that lets the user select an album. */
        if (showBottomSheet.value) {
            // Picking an album is passed straight to the ViewModel; onDismiss only clears the flag
            // that shows the sheet.
            BucketListBottomSheet(
                sheetState = sheetState,
                onDismiss = { showBottomSheet.value = false },
                onSelectBucket = viewModel::selectBucketItem,
                bucketItems = bucketItems,
                selectedBucketItem = state.value.currentBucketItem,
            )
        }

        /** BottomSheet that lets the user change the media permission settings. */
        if (showPermissionSettingMenu.value) {
            // manageClick relaunches the system request with the media group's permissions as an
            // array and leaves showPermissionSettingMenu unchanged, so the sheet closes only
            // through onDismiss.
            PermissionSettingMenuBottomSheet(
                sheetState = permissionSettingMenuState,
                onDismiss = {
                    showPermissionSettingMenu.value = false
                },
                manageClick = {
                    requestPermissionsLauncher.launch(
                        PermissionGroup.MediaGroup.permissions.toTypedArray(),
                    )
                },
            )
        }
    }
}
