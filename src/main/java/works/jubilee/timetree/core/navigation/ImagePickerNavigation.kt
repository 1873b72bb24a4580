/*
 * Declares two ways to build an Intent for an image picker, both limited by a maximum selectable
 * count. It also holds the string keys for passing the selected image paths and their media source
 * (Photo or Camera) as Intent extras.
 */
package works.jubilee.timetree.core.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri

interface ImagePickerNavigation {
    fun createIntent(
        context: Context,
        selectableMaxCount: Int,
        selectedCount: Int,
        isSkipSelectedState: Boolean
    ): Intent

    fun createIntent(
        context: Context,
        selectableMaxCount: Int,
        selectedFileUriList: List<Uri>
    ): Intent

    enum class ImageMediaSource {
        Photo, Camera
    }
    companion object {
        const val EXTRA_SELECTED_IMAGE_PATH_LIST = "selected_image_path_list"
        const val EXTRA_SELECTED_IMAGE_MEDIA_SOURCE = "selected_image_media_source"
    }
}
