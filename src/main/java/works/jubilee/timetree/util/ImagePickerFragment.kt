/*
 * Headless fragment that lets the user pick an image from the camera or the album and returns it
 * as a file Uri through the fragment result API. On first creation, onViewCreated reads the
 * source, asks for its permission (skipped for the album from Android 13) and launches the
 * matching activity. The result handlers fill tempFile, and returnPickedUri posts it under the
 * caller's request key before dismissing. tempFile is the state shared by these steps and is saved
 * in the instance state, so a camera capture still lands after the fragment is recreated. The
 * launchers are registered in onViewCreated, before any launch.
 */
package works.jubilee.timetree.util

import androidx.core.os.bundleOf
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import app.config3.BuildConfigValues
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import java.util.UUID
import javax.inject.Inject
import app.launch.launchSafe
import works.jubilee.timetree.constant.ImageContentType
import permission.dialog.showPermissionDialog
import works.jubilee.timetree.core.core.FileUtils
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.core.permissions.PermissionRequestResult
import works.jubilee.timetree.util.RxSchedulers.applyCompletableSchedulers
import works.jubilee.timetree.ui.common.MessageDialogFragment
import androidx.fragment.compose.content

class ImagePickerFragment : ImagePickFragmentBase() {
    /**
     * Each source carries the permission group that must be granted before its picker is launched.
     */
    enum class ImageSource(
        private val action: PermissionGroup,
    ) {
        CAMERA(PermissionGroup.CameraGroup),
        ALBUM(PermissionGroup.ReadStorageGroup),
        ;

        fun requestPermission(fragment: Fragment): Single<PermissionRequestResult> = action.request(fragment)
    }

    @Inject
    lateinit var buildConfigFields: BuildConfigValues

    private var tempFile: File? = null
    private var cameraIntentLauncher: ActivityResultLauncher<Intent>? = null
    private var albumIntentLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Uses a unique name in the app cache directory, with the extension taken from the detected
     * content type, so repeated picks never share a file.
     */
    private fun createTempFile(type: ImageContentType): File = File(requireContext().cacheDir, "temp_${UUID.randomUUID()}.${type.fileExtension}")

    private fun returnPickedUri() {
        // The result goes to whoever listens for the request key given to newInstance. tempFile
        // must already be set by launchPicker, by the album copy or by restored state, or
        // requireNotNull throws.
        val requestKey = requireArguments().requireString(EXTRA_REQUEST_KEY)
        val pickedFile = requireNotNull(tempFile)
        val resultBundle = bundleOf(EXTRA_PICKED_URI to Uri.fromFile(pickedFile))
        setFragmentResult(requestKey, resultBundle)
        dismiss()
    }

    private fun copyUriToTempFileAsync(uri: Uri): Completable =
        Completable.fromAction {
            copyUriToTempFile(uri)
        }

    /**
     * tempFile is assigned before the copy, so it points at the new path even if the fetch fails.
     * Any exception from these calls fails the Completable built in copyUriToTempFileAsync.
     */
    private fun copyUriToTempFile(uri: Uri) {
        val type = CalendarImageHelper.getImageContentType(requireContext(), uri)
        val file = createTempFile(type)
        tempFile = file
        FileUtils.delete(Uri.fromFile(file))
        FileUtils.fetchFromUri(requireContext(), uri, file)
    }

    private fun createAlbumIntent(): Intent = Intent().apply {
        type = "image/*"
        action = Intent.ACTION_PICK
    }

    private fun registerActivityLaunchers() {
        // The album launcher is always registered, so the album branch of launchPicker finds it.
        albumIntentLauncher = registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
            onAlbumResult(result)
        }
        // The camera launcher is registered only when some app handles ACTION_IMAGE_CAPTURE.
        // Otherwise launchPicker dismisses and nothing is launched.
        val detectCamera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (detectCamera.resolveActivity(requireContext().packageManager) != null) {
            cameraIntentLauncher = registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
                onCameraResult(result)
            }
        }
    }

    private fun launchPicker(source: ImageSource) {
        when (source) {
            ImageSource.ALBUM -> {
                // A missing launcher returns quietly here, while the camera branch below
                // dismisses.
                val launcher = albumIntentLauncher ?: return
                val takePicture = createAlbumIntent()
                launcher.launchSafe(takePicture)
            }

            ImageSource.CAMERA -> {
                val launcher = cameraIntentLauncher ?: return dismiss()
                // The capture target is created up front because the camera app writes straight
                // into it through the FileProvider Uri, whose authority is the application id.
                tempFile = createTempFile(ImageContentType.IMAGE_JPEG)
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { intent ->
                    val photoUri = FileProvider.getUriForFile(
                        requireContext(),
                        buildConfigFields.applicationId,
                        tempFile!!,
                    )
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                }
                launcher.launchSafe(takePictureIntent)
            }
        }
    }

    private fun onPermissionResult(
        source: ImageSource,
        result: PermissionRequestResult,
    ) {
        // Only Granted continues. Rejected closes this fragment before showing the permission
        // dialog, and any other result leaves the fragment open with nothing launched.
        when (result) {
            is PermissionRequestResult.Granted -> {
                launchPicker(source)
            }
            is PermissionRequestResult.Rejected -> {
                dismiss()
                showPermissionDialog(result)
            }
            else -> {
                // NOP
            }
        }
    }

    private fun onCameraResult(result: ActivityResult) {
        // On success the camera has already written to tempFile through EXTRA_OUTPUT, so the
        // result intent is not read.
        if (result.resultCode != Activity.RESULT_OK) {
            dismiss()
            return
        }
        returnPickedUri()
    }

    private fun onAlbumResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            dismiss()
            return
        }
        // A cancelled pick, or a result without a data Uri, dismisses without posting a result.
        val uri = result.data?.data
        if (uri == null) {
            dismiss()
            return
        }
        // Shown while the picked image is copied into the cache
        val dialog = MessageDialogFragment.newInstance()
        dialog.show(childFragmentManager, "loading")
        // The copy runs on the schedulers from applyCompletableSchedulers. Both outcomes close the
        // loading dialog, and a failed copy dismisses without a result. The subscription is
        // disposed when this fragment is destroyed.
        copyUriToTempFileAsync(uri)
            .compose(applyCompletableSchedulers())
            .subscribe({
                MessageDialogFragment.dismiss(dialog)
                returnPickedUri()
            }, {
                MessageDialogFragment.dismiss(dialog)
                dismiss()
            }).disposeOnDestroy(this)
    }

    /**
     * An empty Compose view is returned so that the view lifecycle runs and onViewCreated can
     * start the flow.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = content {
        // NOP
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the pending capture path so it can be restored after recreation.
        outState.putString(EXTRA_TEMP_FILE_PATH, tempFile?.path)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        registerActivityLaunchers()
        // After recreation only the temp path is restored and the flow is not started again; a
        // pending result arrives through the launchers just re-registered.
        if (savedInstanceState != null) {
            tempFile = savedInstanceState.getString(EXTRA_TEMP_FILE_PATH)?.let { File(it) }
            return
        }

        val bundle = requireArguments()
        require(bundle.containsKey(EXTRA_SOURCE)) { "Bundle has no key $EXTRA_SOURCE" }
        // Newer releases use the typed overload; older ones cast and get null on a type mismatch.
        val serializable = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable(EXTRA_SOURCE, ImageSource::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getSerializable(EXTRA_SOURCE) as? ImageSource
        }
        // A null value makes requireNotNull throw, so a missing or mistyped source fails here.
        val source = requireNotNull(serializable) as? ImageSource ?: error("Wrong type key $EXTRA_SOURCE")

        // The album is opened without a permission request as of Android 13
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && source == ImageSource.ALBUM) {
            launchPicker(source)
            return
        }

        // Handles the permission result when it is emitted; the subscription is tied to this
        // fragment's lifetime.
        source.requestPermission(this).subscribe { onPermissionResult(source, it) }.disposeOnDestroy(this)
    }

    companion object {
        /**
         * Key of the file Uri in the bundle that returnPickedUri posts.
         */
        const val EXTRA_PICKED_URI = "picked_uri"
        private const val EXTRA_TEMP_FILE_PATH = "temp_file_path"

        private const val EXTRA_REQUEST_KEY = "request_key"
        private const val EXTRA_SOURCE = "source"

        /**
         * Callers pass the request key they listen on and the source to open; both are read back
         * in onViewCreated and returnPickedUri.
         */
        @JvmStatic
        fun newInstance(
            requestKey: String,
            source: ImageSource,
        ): ImagePickerFragment = ImagePickerFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_REQUEST_KEY, requestKey)
                putSerializable(EXTRA_SOURCE, source)
            }
        }
    }
}
