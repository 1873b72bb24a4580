/*
 * Runs a photo pick flow from the Args in its launching Intent. It registers a picker launcher and
 * a crop launcher, then on a fresh start opens the source the args ask for. Every outcome,
 * including cancel, failure and permission denial, ends in finishWithResult, which returns a
 * PhotoPicker.Result under EXTRA_RESULT with RESULT_OK. Picked paths are paired with their
 * original URIs, and a single pick with crop options goes through the crop launcher first.
 */
package works.jubilee.timetree.photopicker.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.IntentCompat
import com.canhub.cropper.CropImageOptions
import works.jubilee.timetree.photopicker.CropImageLauncher
import works.jubilee.timetree.photopicker.PhotoPickerLauncher
import works.jubilee.timetree.photopicker.registerCropImageRequest
import works.jubilee.timetree.photopicker.registerPhotoPathPickerLauncher

class PhotoPickerActivity : PhotoPickerActivityBase() {


    /**
     * Set in onCreate before any launch, and used by finishWithFiles when a single picked file
     * needs cropping.
     */
    private lateinit var cropImageRequestLauncher: CropImageLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the Intent carries no args, so the activity has to be started through
        // createIntent.
        val args = requireNotNull(
            IntentCompat.getParcelableExtra(intent, EXTRA_ARGS, PhotoPicker.Args::class.java)
        )

        // The delete callback is passed only when showDeleteMenu is set; otherwise it is null.
        val photoPickerRequest = registerPhotoPathPickerLauncher(
            maxItems = args.maxItemCount,
            customPhotoPickerOptions = args.customPhotoPickerOptions,
            compressImageOptions = args.compressImageOptions,
            onCanceled = this::onCanceled,
            onDeleteSelected = if (args.showDeleteMenu) this::onDeleteSelected else null,
            onPermissionDenied = { finishPermissionRejected() },
            onPhotoPathPicked = { filePaths, originalUris, mediaSource ->
                finishWithFiles(
                    filePaths,
                    originalUris,
                    mediaSource,
                    args.cropOptions
                )
            }
        )

        cropImageRequestLauncher = registerCropImageRequest(
            onPictureCropped = { filePath, croppedFileUri ->
                finishWithResult(
                    PhotoPicker.Result.CroppedFile(filePath, croppedFileUri)
                )
            },
            onCanceled = {
                finishWithResult(
                    PhotoPicker.Result.Canceled
                )
            },
            onFailure = {
                finishWithResult(
                    PhotoPicker.Result.Failed
                )
            }
        )

        // A non-null saved state means the activity was recreated, so skipping the launch keeps
        // the picker from opening a second time.
        if (savedInstanceState == null) {
            when (args.mediaSource) {
                // With no media source, launch() runs with no explicit source; Photo also passes
                // the preselected URIs, and Camera passes none.
                null -> photoPickerRequest.launch()
                PhotoPickerLauncher.MediaSource.Photo -> photoPickerRequest.launchPhotoPicker(
                    args.initialSelectContentUrls
                )
                PhotoPickerLauncher.MediaSource.Camera -> photoPickerRequest.launchCamera()
            }
        }
    }

    internal fun onCanceled() {
        finishWithResult(PhotoPicker.Result.Canceled)
    }

    internal fun onDeleteSelected() {
        finishWithResult(PhotoPicker.Result.Delete)
    }

    private fun finishPermissionRejected() {
        finishWithResult(PhotoPicker.Result.PermissionRejected)
    }

    private fun finishWithFiles(
        filePaths: List<String>,
        originalUris: List<Uri>,
        mediaSource: PhotoPickerLauncher.MediaSource,
        cropImageOptions: CropImageOptions?
    ) {
        // Paths and URIs are paired by index, so lists of unequal size cannot be matched and are
        // reported as Failed.
        if (filePaths.size != originalUris.size) {
            finishWithResult(PhotoPicker.Result.Failed)
            return
        }
        // Cropping runs only when crop options are set and exactly one file was picked; with two
        // files, the files are returned uncropped as PickedFiles.
        if (cropImageOptions != null) {
            if (filePaths.size == 1) {
                // When CropOptions are set and only one image has been selected, it will be cropped.
                cropImageRequestLauncher(filePaths.first(), cropImageOptions)
                return
            }
        }
        // Each path gets the original URI at the same index, which the size check above makes
        // valid.
        val pickedFiles = filePaths.mapIndexed { index, filePath ->
            PhotoPicker.PickedFile(
                filePath = filePath,
                originalUri = originalUris[index]
            )
        }
        finishWithResult(
            PhotoPicker.Result.PickedFiles(
                files = pickedFiles,
                mediaSource = mediaSource
            )
        )
    }

    /**
     * The result code is always RESULT_OK, so callers tell the outcomes apart by the Result
     * subtype.
     */
    private fun finishWithResult(result: PhotoPicker.Result) {
        val intent = Intent().putExtra(EXTRA_RESULT, result)
        setResult(RESULT_OK, intent)
        finish()
    }

    companion object {
        const val EXTRA_RESULT = "result"

        private const val EXTRA_ARGS = "args"

        /**
         * Stores the args under EXTRA_ARGS, the key onCreate requires.
         */
        internal fun createIntent(context: Context, args: PhotoPicker.Args) =
            Intent(context, PhotoPickerActivity::class.java).apply {
                putExtra(EXTRA_ARGS, args)
            }
    }
}
