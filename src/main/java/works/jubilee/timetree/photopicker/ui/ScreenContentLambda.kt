/*
 * Draws the picker toolbar from the ViewModel state; tapping the album control sets
 * showBottomSheet, the same kind of flag MediaGridContentLambda takes to open the album sheet.
 */
package works.jubilee.timetree.photopicker.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class ScreenContentLambda(
    val onBack: () -> Unit,
    val viewModel: CustomPhotoPickerViewModel,
    val showBottomSheet: MutableState<Boolean>,
    val state: State<CustomPhotoPickerViewModel.PermissionState>,
) {
    @Composable
    operator fun invoke() {
        // Submit is enabled only when at least one media URL is selected, and the album title
        // shows only when there are two or more buckets.
        Toolbar(
            onBack = onBack,
            onSubmit = viewModel::submit,
            onAlbumSelect = { showBottomSheet.value = true },
            submitEnabled = state.value.selectedMediaUrls.isNotEmpty(),
            selectedBucketName = state.value.currentBucketItem,
            showBucketTitle = state.value.bucketItems.size > 1,
        )
    }
}
