/*
 * A fragment with an invisible dialog gets one image from the camera or the gallery, keeps it as a
 * cache temp file, and reports the file or an ImportError as a fragment result under the caller's
 * request key. onCreate registers the activity-result launchers and then, only on first creation,
 * reads the source argument, asks for its permission (skipped for the album from API 33) and
 * launches the matching intent. Both result callbacks end in processImage, which may downscale and
 * re-encode the image and checks the size limit before dismissing. tempFile is the shared state:
 * it is set before the camera launch or during the gallery copy, and saved across recreation so a
 * late camera result still finds its output file.
 */
package works.jubilee.timetree.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import app.buildconfig.EnvironmentConfig
import app.launch.launchSafe
import app.resource.StyleIds
import app.resources4.StringResources
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.util.UUID
import javax.inject.Inject
import works.jubilee.timetree.component.showPermissionDialog
import works.jubilee.timetree.constant.ImageContentType
import works.jubilee.timetree.core.core.MediaStoreHelper
import works.jubilee.timetree.core.image.BitmapLoader
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.core.permissions.PermissionRequestResult
import works.jubilee.timetree.ui.common.MessageDialogFragment

class ImagePickerDialogFragment : ImagePickFragmentBase() {

    /**
     * Sent in the result bundle under EXTRA_ERROR; its ordinal also appears in the toast, 0 for
     * FILE_SIZE_LIMIT and 1 for FILE_NOT_FOUND.
     */
    enum class ImportError {
        FILE_SIZE_LIMIT,
        FILE_NOT_FOUND
    }

    /**
     * Each source carries the permission group requested before its intent is launched.
     */
    enum class ImageSource(private val action: PermissionGroup) {
        CAMERA(PermissionGroup.CameraGroup), ALBUM(PermissionGroup.ReadStorageGroup);

        fun requestPermission(fragment: Fragment): Single<PermissionRequestResult> {
            return action.request(fragment)
        }
    }

    /**
     * The content is an empty View, so the dialog shows nothing while the external picker or
     * camera is in front.
     */
    private class BlankDialog(context: Context): Dialog(context, StyleIds.Theme_Widget_NoUIDialog) {
        init {
            setContentView(View(context))
        }
    }

    @Inject lateinit var environmentConfig: EnvironmentConfig

    companion object {
        /**
         * Argument keys, read back in onCreate and in the dismiss helpers.
         */
        private const val EXTRA_REQUEST_KEY = "request_key"
        private const val EXTRA_AUTO_SCALE = "auto_scale"
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_TEMP_FILE_PATH = "temp_file_path"

        /**
         * Result bundle keys: a successful pick carries EXTRA_PICKED_FILE, and a failure carries
         * EXTRA_ERROR.
         */
        const val EXTRA_PICKED_FILE = "picked_file"
        const val EXTRA_ERROR = "error"

        /**
         * Bound passed to BitmapLoader.decodeImageFile, used only when autoScale is set.
         */
        private const val MAX_IMAGE_SIZE = 1280
        /**
         * 1,048,576 bytes. The check is inclusive, so a file of exactly this length is accepted
         * and one byte more is rejected.
         */
        private const val DEFAULT_MAX_FILE_SIZE = 1024 * 1024

        @JvmStatic
        fun newInstance(requestKey: String, autoScale: Boolean, source: ImageSource): ImagePickerDialogFragment {
            return ImagePickerDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_REQUEST_KEY, requestKey)
                    putBoolean(EXTRA_AUTO_SCALE, autoScale)
                    putSerializable(EXTRA_SOURCE, source)
                }
            }
        }
    }

    /**
     * Read from the arguments in every onCreate, so it is never part of the saved state.
     */
    private var autoScale = false
    /**
     * Path of the image being processed. It is written by launchSource for the camera and by
     * copyUriToTempFile for the album.
     */
    private var tempFile: File? = null
    private var cameraIntentLauncher: ActivityResultLauncher<Intent>? = null
    private var albumIntentLauncher: ActivityResultLauncher<Intent>? = null

    private fun isWithinSizeLimit(file: File): Boolean {
        return file.length() <= DEFAULT_MAX_FILE_SIZE
    }

    /**
     * Shows the unsupported-file-type text followed by the error ordinal, posts the error and
     * closes the fragment. It throws if the request key argument is absent.
     */
    private fun dismissWithError(error: ImportError) {
        val message = "${getString(StringResources.error_unsupported_file_type)} (${error.ordinal})"
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        val requestKey = requireArguments().getString(EXTRA_REQUEST_KEY)!!
        setFragmentResult(requestKey, bundleOf(EXTRA_ERROR to error))
        dismiss()
    }

    /**
     * The File is posted as a Serializable value under the caller's request key.
     */
    private fun dismissWithPickedFile(file: File) {
        val requestKey = requireArguments().getString(EXTRA_REQUEST_KEY)!!
        setFragmentResult(requestKey, bundleOf(EXTRA_PICKED_FILE to file))
        dismiss()
    }

    /**
     * With autoScale, the decoded bitmap overwrites the temp file in its original type, and JPEG
     * is tried in a fresh file only if that result is still over the limit. For example, a
     * re-saved PNG of 1.3 MB fails the check, and its 400 KB JPEG copy is returned instead. An
     * IOException maps to FILE_NOT_FOUND and an OutOfMemoryError maps to FILE_SIZE_LIMIT. Without
     * autoScale, the temp file is only size-checked.
     */
    private fun processImage(contentType: ImageContentType) {
        val file = tempFile
        if (file == null) {
            dismissWithError(ImportError.FILE_NOT_FOUND)
            return
        }

        if (autoScale) {
            try {
                val bitmap = BitmapLoader.decodeImageFile(file.path, MAX_IMAGE_SIZE)
                if (bitmap == null) {
                    dismissWithError(ImportError.FILE_NOT_FOUND)
                    return
                }

                BitmapLoader.saveBitmap(bitmap, file, contentType)
                if (isWithinSizeLimit(file)) {
                    dismissWithPickedFile(file)
                } else {
                    // Fall back to JPEG when the re-encoded file is still too large
                    val retryFile = createTempFile(ImageContentType.IMAGE_JPEG)
                    BitmapLoader.saveBitmapJPG(bitmap, retryFile)
                    if (isWithinSizeLimit(retryFile)) {
                        dismissWithPickedFile(retryFile)
                    } else {
                        dismissWithError(ImportError.FILE_SIZE_LIMIT)
                    }
                }
            } catch (_: IOException) {
                dismissWithError(ImportError.FILE_NOT_FOUND)
            } catch (_: OutOfMemoryError) {
                dismissWithError(ImportError.FILE_SIZE_LIMIT)
            }
        } else {
            if (isWithinSizeLimit(file)) {
                dismissWithPickedFile(file)
            } else {
                dismissWithError(ImportError.FILE_SIZE_LIMIT)
            }
        }
    }

    /**
     * Deferred until subscribed, and the work runs on whatever scheduler the caller applies.
     * tempFile is assigned before the fetch, so processImage can read it once the copy completes.
     */
    private fun copyUriToTempFile(uri: Uri): Completable {
        return Completable.fromAction {
            val contentType = GlideImageUtils.getImageContentType(requireContext(), uri)
            val file = createTempFile(contentType)
            tempFile = file
            MediaStoreHelper.delete(Uri.fromFile(file))
            MediaStoreHelper.fetchFromUri(requireContext(), uri, tempFile!!)
        }
    }

    private fun createPickImageIntent(): Intent {
        return Intent().apply {
            type = "image/*"
            action = Intent.ACTION_PICK
        }
    }

    /**
     * Only a path is built and no file is created. The random UUID keeps names from colliding in
     * the cache directory.
     */
    private fun createTempFile(contentType: ImageContentType): File {
        val cacheDir = requireContext().cacheDir
        return File(cacheDir, "temp_${UUID.randomUUID()}.${contentType.fileExtension}")
    }

    /**
     * This runs in every onCreate, including after recreation, so results delivered to a recreated
     * fragment still reach these callbacks.
     */
    private fun registerActivityLaunchers() {
        albumIntentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { readFileResult: ActivityResult ->
            if (readFileResult.resultCode != Activity.RESULT_OK) {
                dismiss()
                return@registerForActivityResult
            }

            var data = readFileResult.data
            var uri = data?.data
            if (uri == null) {
                dismiss()
                return@registerForActivityResult
            }

            // The loading dialog lives in the child fragment manager and is dismissed on both the
            // success path and the error path of the copy.
            val loadingFragment = MessageDialogFragment.newInstance()
            loadingFragment.show(childFragmentManager, "loading")
            copyUriToTempFile(uri)
                .compose(RxSchedulers.applyCompletableSchedulers())
                .subscribe({
                    MessageDialogFragment.dismiss(loadingFragment)
                    // The content type is queried again here because processImage needs it to
                    // re-encode in the same format.
                    val contentType = GlideImageUtils.getImageContentType(requireContext(), uri!!)
                    processImage(contentType)
                }, {
                    MessageDialogFragment.dismiss(loadingFragment)
                    dismissWithError(ImportError.FILE_NOT_FOUND)
                })
                .disposeOnDestroy(this)
        }

        // The camera launcher is registered only when some activity handles image capture. Without
        // it, launchSource reports FILE_NOT_FOUND.
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (cameraIntent.resolveActivity(requireContext().packageManager) != null) {
            cameraIntentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode != Activity.RESULT_OK) {
                    dismiss()
                    return@registerForActivityResult
                }

                // The camera writes into tempFile through EXTRA_OUTPUT, so the returned intent
                // data is ignored and the image is treated as JPEG.
                processImage(ImageContentType.IMAGE_JPEG)
            }
        }
    }

    private fun launchSource(source: ImageSource) {
        when (source) {
            ImageSource.CAMERA -> {
                val launcher = cameraIntentLauncher
                if (launcher != null) {
                    // The output file is prepared before launch and exposed through FileProvider,
                    // using the application id as the authority.
                    val imageFile = createTempFile(ImageContentType.IMAGE_JPEG)
                    this.tempFile = imageFile

                    val fileUri = FileProvider.getUriForFile(requireContext(), environmentConfig.applicationId, imageFile)
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                        putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
                    }
                    launcher.launchSafe(intent)
                } else {
                    dismissWithError(ImportError.FILE_NOT_FOUND)
                }
            }
            ImageSource.ALBUM -> {
                albumIntentLauncher?.launchSafe(createPickImageIntent())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerActivityLaunchers()

        val args = requireArguments()
        autoScale = args.getBoolean(EXTRA_AUTO_SCALE)
        // After recreation the picker was already launched, so only the pending temp file path is
        // restored.
        if (savedInstanceState == null) {
            require(args.containsKey(EXTRA_SOURCE)) { "Bundle has no key $EXTRA_SOURCE" }
            val serializable: Serializable? = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable(EXTRA_SOURCE, ImageSource::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable(EXTRA_SOURCE) as? ImageSource
            }
            // requireNotNull throws IllegalArgumentException when the stored value was missing or
            // not an ImageSource.
            val source = requireNotNull(serializable) as? ImageSource
                ?: error("Wrong type key $EXTRA_SOURCE")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && source == ImageSource.ALBUM) {
                // From API 33 the album is launched without requesting a permission
                launchSource(source)
            } else {
                source.requestPermission(this).subscribe { result ->
                    when (result) {
                        is PermissionRequestResult.Granted -> launchSource(source)
                        is PermissionRequestResult.Rejected -> {
                            // On rejection, the picker closes before the permission explanation is
                            // shown, and no result is posted.
                            dismiss()
                            showPermissionDialog(result)
                        }
                    }
                }.disposeOnDestroy(this)
            }
        } else {
            tempFile = savedInstanceState.getString(EXTRA_TEMP_FILE_PATH)?.let { File(it) }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BlankDialog(requireActivity())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The saved value is null when no temp file exists yet, and restoring it then leaves
        // tempFile null.
        outState.putString(EXTRA_TEMP_FILE_PATH, tempFile?.path)
    }
}
