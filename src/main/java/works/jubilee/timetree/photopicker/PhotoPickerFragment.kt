/*
 * Runs a one-shot media selection flow. When the fragment is added with arguments from
 * newInstance, it reads its options and registers a picker launcher and a crop launcher; on first
 * creation it also starts the camera, the photo picker or the general launch. Each picker, crop,
 * delete, cancel or permission callback writes its keys into one lazily created result Bundle and
 * then removes the fragment. Because onStop checks isRemoving, that bundle is published through
 * setFragmentResult under the caller's request key only after the removal is under way.
 */
package works.jubilee.timetree.photopicker

import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.fragment.app.setFragmentResult
import com.canhub.cropper.CropImageOptions
import app.resources4.StringResources
import works.jubilee.timetree.core.core.putEnum
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.core.permissions.PermissionRequestResult
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.photopicker.PhotoPickerLauncher.CustomPhotoPickerOptions
import works.jubilee.timetree.photopicker.PhotoPickerLauncher.MediaSource

/**
 * Fragment that starts the photo picker as soon as it is added to a FragmentManager.
 * Results are delivered via fragment result API.
 */
class PhotoPickerFragment : PhotoPickerFragmentBase() {

    /**
     * Set in onCreate on every creation, including after recreation, because every picker callback
     * arrives through it.
     */
    private lateinit var photoPickerLauncher: PhotoPickerLauncher

    /**
     * Its success callback stores the cropped path, and its failure callback shows a toast and
     * dismisses.
     */
    private lateinit var cropImageRequest: CropImageLauncher

    /**
     * All handlers share this single bundle and its keys accumulate, so after a crop it holds both
     * the picked paths and the cropped file.
     */
    private val result by lazy { createResultBundle() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        cropImageRequest = registerCropImageRequest(
            { filePath, _ ->
                handleCroppedImage(
                    filePath = filePath,
                )
            },
            onFailure = { handleImageLoadingError() },
        )

        // getInt yields 0 when the key is absent.
        val maxItemCount = requireArguments().getInt(ExtraParamMaxItemCount)

        val customPhotoPickerOptions = BundleCompat.getParcelable(
            requireArguments(),
            ExtraParamCustomPhotoPickerOptions,
            CustomPhotoPickerOptions::class.java,
        )

        // Falls back to default compression options when none were stored.
        val compressImageOptions = BundleCompat.getParcelable(
            requireArguments(),
            ExtraParamCompressImageOption,
            CompressImageOptions::class.java,
        ) ?: CompressImageOptions()

        val showDeleteMenu = requireArguments().getBoolean(ExtraParamShowDeleteMenu)

        // This is a lambda only when the delete menu is enabled; otherwise null is passed as
        // onDeleteSelected.
        val deleteOption = if (showDeleteMenu) {
            {
                handleDeleteRequested()
            }
        } else {
            null
        }

        // Register the PhotoPickerLauncher
        photoPickerLauncher = registerPhotoPathPickerLauncher(
            maxItems = maxItemCount,
            customPhotoPickerOptions = customPhotoPickerOptions,
            compressImageOptions = compressImageOptions,
            onCanceled = ::handleCancel,
            onDeleteSelected = deleteOption,
            onPermissionDenied = ::handlePermissionRejected,
            onPhotoPathPicked = { selectedFilePaths, selectedOriginalUris, mediaSource ->
                handleMediaSelected(
                    selectedFilePaths = selectedFilePaths,
                    selectedOriginalUris = selectedOriginalUris,
                    mediaSource = mediaSource,
                )
            }
        )

        // Auto-start the photo picker (only on first creation)
        if (savedInstanceState == null) {
            // Skipping this block on restore keeps a recreated fragment from launching the picker
            // a second time.
            val args = requireArguments()
            // The typed getSerializable is only used above API 33
            val mediaSource = if (Build.VERSION.SDK_INT > 33) {
                args.getSerializable(ExtraParamMediaSource, MediaSource::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable(ExtraParamMediaSource) as? MediaSource
            }
            // A null source, meaning none was passed to newInstance, uses the general launch; an
            // explicit Camera or Photo goes straight to that source.
            when (mediaSource) {
                null -> photoPickerLauncher.launch()
                MediaSource.Camera -> photoPickerLauncher.launchCamera()
                MediaSource.Photo -> photoPickerLauncher.launchPhotoPicker(0)
            }
        }
    }

    private fun getResultBundle(): Bundle {
        return result
    }

    /**
     * Reached only from the crop success callback, after handleMediaSelected has already stored
     * the paths, URIs and media source.
     */
    private fun handleCroppedImage(filePath: String) {
        getResultBundle().putString(ExtraResultCroppedFile, filePath)
        dismissFragment()
    }

    private fun handleMediaSelected(
        selectedFilePaths: List<String>,
        selectedOriginalUris: List<Uri>,
        mediaSource: MediaSource,
    ) {
        // An empty selection writes nothing, so the caller receives a result with none of the file
        // keys.
        if (selectedFilePaths.isNotEmpty()) {
            getResultBundle().putStringArray(
                ExtraResultFilePaths,
                selectedFilePaths.toTypedArray(),
            )
            getResultBundle().putParcelableArrayList(
                ExtraResultOriginalUris,
                ArrayList(selectedOriginalUris),
            )
            getResultBundle().putEnum(ExtraResultMediaSource, mediaSource)
            val cropImageOptions = BundleCompat.getParcelable(
                requireArguments(),
                ExtraParamCropOptions,
                CropImageOptions::class.java,
            )

            // Only the first path is cropped. Picking three files with crop options stores all
            // three paths but crops just the first, and the fragment stays until a crop callback
            // dismisses it.
            if (cropImageOptions != null) {
                // Launch crop with the first selected file path
                // The cropped result will be returned via CropImageLauncher

                cropImageRequest.invoke(
                    selectedFilePaths.first(),
                    cropImageOptions,
                )
            } else {
                dismissFragment()
            }
        } else {
            dismissFragment()
        }
    }

    /**
     * Keys already written by handleMediaSelected stay in the bundle, so a failed crop still
     * returns the picked paths but no cropped file.
     */
    private fun handleImageLoadingError() {
        ToastUtils.show(
            requireContext(),
            StringResources.profile_image_loading_error
        )
        dismissFragment()
    }

    private fun handleDeleteRequested() {
        getResultBundle().putBoolean(ExtraResultDelete, true)
        dismissFragment()
    }

    private fun handleCancel() {
        dismissFragment()
    }

    /**
     * The rejection object itself is stored as a Parcelable so the caller can inspect it.
     */
    private fun handlePermissionRejected(result: PermissionRequestResult.Rejected) {
        getResultBundle().putParcelable(ExtraResultPermissionRejected, result)
        dismissFragment()
    }

    /**
     * commitAllowingStateLoss lets the removal go through even if the host has already saved its
     * state, where commit would throw. The result itself is sent later from onStop.
     */
    private fun dismissFragment() {
        parentFragmentManager.beginTransaction()
            .remove(this@PhotoPickerFragment)
            .commitAllowingStateLoss()
    }

    override fun onStop() {
        // The fragment also stops when its host goes to the background, for example while another
        // screen is shown. Checking isRemoving sends the bundle only after dismissFragment has
        // removed the fragment, and it does so before super.onStop.
        if (isRemoving) {
            sendFragmentResult()
        }
        super.onStop()
    }

    private fun createResultBundle(): Bundle {
        return Bundle()
    }

    /**
     * Delivers the collected results while the fragment is being removed
     */
    private fun sendFragmentResult() {
        // newInstance always writes this key, defaulting to RequestKey, so a listener must
        // register under the same key to receive the bundle.
        val requestKey = requireArguments().requireString(ExtraParamRequestKey)
        setFragmentResult(requestKey, getResultBundle())
    }

    companion object {
        const val RequestKey = "PhotoPickerFragment#request_key"
        /**
         * Shares its string with ExtraParamMediaSource, which does not collide because one is
         * stored in the result bundle and the other in the arguments.
         */
        const val ExtraResultMediaSource = "media_source"
        const val ExtraResultFilePaths = "file_paths"
        const val ExtraResultOriginalUris = "original_uris"
        const val ExtraResultCroppedFile = "cropped_file"
        const val ExtraResultDelete = "delete"
        const val ExtraResultPermissionRejected = "permission_rejected"

        private const val ExtraParamMaxItemCount = "max_item_count"
        private const val ExtraParamMediaSource = "media_source"
        private const val ExtraParamCropOptions = "crop_options"
        private const val ExtraParamCompressImageOption = "compress_image_option"
        private const val ExtraParamCustomPhotoPickerOptions = "custom_photo_picker_options"
        private const val ExtraParamShowDeleteMenu = "show_delete_menu"
        private const val ExtraParamRequestKey = "request_key"

        /**
         * Factory method to create a new PhotoPickerFragment
         *
         * Optionally can also pass on crop options to open crop activity instantly
         * when a photo is picked or taken. Otherwise, it can be done on fragment
         * result manually as well.
         *
         * @param maxItemCount The maximum number of media items users can select
         * @param cropOptions Optional crop options to enable cropping
         * @return A new PhotoPickerFragment instance
         */
        fun newInstance(
            maxItemCount: Int,
            showDeleteMenu: Boolean,
            cropOptions: CropImageOptions? = null,
            mediaSource: MediaSource? = null,
            compressImageOptions: CompressImageOptions = CompressImageOptions(),
            customPhotoPickerOptions: CustomPhotoPickerOptions? = null,
            requestKey: String = RequestKey,
        ): PhotoPickerFragment {
            // A null cropOptions is stored as null, so the later getParcelable returns null and
            // the selection finishes without cropping.
            return PhotoPickerFragment().apply {
                arguments = Bundle().apply {
                    putString(ExtraParamRequestKey, requestKey)
                    putInt(ExtraParamMaxItemCount, maxItemCount)
                    putBoolean(ExtraParamShowDeleteMenu, showDeleteMenu)
                    putParcelable(ExtraParamCropOptions, cropOptions)
                    putParcelable(ExtraParamCompressImageOption, compressImageOptions)
                    putEnum(ExtraParamMediaSource, mediaSource)
                    putParcelable(ExtraParamCustomPhotoPickerOptions, customPhotoPickerOptions)
                }
            }
        }
    }
}
