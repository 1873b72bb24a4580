/*
 * Lets a screen pick images from a custom picker activity, the system photo picker, an ACTION_PICK
 * gallery, or the camera, then hands the results to the caller as local file URIs or paths. The
 * extension functions fetch the assisted factory from the application-level entry point and build
 * a launcher bound to the caller's result registry, lifecycle and fragment manager. `launch` shows
 * a source chooser dialog; its fragment result comes back under one request key and is routed to
 * the picker, the camera or the delete callback. Every successful pick ends in `onPhotoPicked`,
 * which copies, resizes or resolves each URI on the lifecycle scope before invoking the callbacks.
 * Because all launchers are registered in the constructor, the launcher must be created before the
 * caller reaches STARTED, as `registerForActivityResult` requires.
 */
package works.jubilee.timetree.photopicker

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.core.permissions.PermissionRequestResult
import dagger.hilt.android.EntryPointAccessors
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.FileProvider
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.launch.launchSafe
import io.reactivex.Single
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.photopicker.ui.CustomPhotoPickerActivity

/**
 * Path-returning variant for activities: only the path callback is set, and passing
 * `onDeleteSelected` makes the chooser offer a delete option.
 */
fun FragmentActivity.registerPhotoPathPickerLauncher(
    maxItems: Int,
    autoScale: Boolean = true,
    customPhotoPickerOptions: PhotoPickerLauncher.CustomPhotoPickerOptions? = null,
    compressImageOptions: CompressImageOptions = CompressImageOptions(),
    onCanceled: (() -> Unit)? = null,
    onDeleteSelected: (() -> Unit)? = null,
    onPermissionDenied: ((PermissionRequestResult.Rejected) -> Unit)? = null,
    onPhotoPathPicked: (paths: List<String>, originalUris: List<Uri>, mediaSource: PhotoPickerLauncher.MediaSource) -> Unit,
): PhotoPickerLauncher {
    val factory = EntryPointAccessors.fromApplication(
        this,
        PhotoPickerLauncher.PhotoPickerLauncherFactoryProvider::class.java
    ).photoPickerLauncherFactory()
    return factory.create(
        this,
        this,
        supportFragmentManager,
        PermissionGroup.CameraGroup.request(this),
        maxItems,
        compressImageOptions,
        onCanceled,
        onDeleteSelected,
        onPhotoUriPicked = null,
        onPhotoPathPicked = onPhotoPathPicked,
        onPermissionDenied = onPermissionDenied,
        autoScale = autoScale,
        customPhotoPickerOptions = customPhotoPickerOptions
    )
}

/**
 * URI variant for activities; `compressImageOptions` has no default here, and with
 * `onDeleteSelected` null the chooser shows no delete option and cancellations are silent.
 */
fun FragmentActivity.registerPhotoUriPickerLauncher(
    maxItems: Int,
    autoScale: Boolean = true,
    customPhotoPickerOptions: PhotoPickerLauncher.CustomPhotoPickerOptions? = null,
    compressImageOptions: CompressImageOptions,
    onPermissionDenied: ((PermissionRequestResult.Rejected) -> Unit)? = null,
    onPhotoUriPicked: (compressedUris: List<Uri>, originalUris: List<Uri>, mediaSource: PhotoPickerLauncher.MediaSource) -> Unit,
): PhotoPickerLauncher {
    val factory = EntryPointAccessors.fromApplication(
        this,
        PhotoPickerLauncher.PhotoPickerLauncherFactoryProvider::class.java
    ).photoPickerLauncherFactory()
    return factory.create(
        this,
        this,
        supportFragmentManager,
        PermissionGroup.CameraGroup.request(this),
        maxItems,
        compressImageOptions,
        onCanceled = null,
        onDeleteSelected = null,
        onPhotoUriPicked = onPhotoUriPicked,
        onPhotoPathPicked = null,
        onPermissionDenied = onPermissionDenied,
        autoScale = autoScale,
        customPhotoPickerOptions = customPhotoPickerOptions
    )
}

/**
 * Fragment URI variant; the fragment itself is the lifecycle owner, so the chooser result listener
 * follows the fragment's lifecycle rather than its view's.
 */
fun Fragment.registerPhotoUriPickerLauncher(
    maxItems: Int,
    autoScale: Boolean = true,
    customPhotoPickerOptions: PhotoPickerLauncher.CustomPhotoPickerOptions? = null,
    compressImageOptions: CompressImageOptions = CompressImageOptions(),
    onPermissionDenied: ((PermissionRequestResult.Rejected) -> Unit)? = null,
    onPhotoUriPicked: (compressedUris: List<Uri>, originalUris: List<Uri>, mediaSource: PhotoPickerLauncher.MediaSource) -> Unit,
): PhotoPickerLauncher {
    val context: Context = requireContext()
    val factory = EntryPointAccessors.fromApplication(
        context,
        PhotoPickerLauncher.PhotoPickerLauncherFactoryProvider::class.java
    ).photoPickerLauncherFactory()
    return factory.create(
        this,
        this,
        childFragmentManager,
        PermissionGroup.CameraGroup.request(this),
        maxItems,
        compressImageOptions,
        onCanceled = null,
        onDeleteSelected = null,
        onPhotoUriPicked = onPhotoUriPicked,
        onPhotoPathPicked = null,
        onPermissionDenied = onPermissionDenied,
        autoScale = autoScale,
        customPhotoPickerOptions = customPhotoPickerOptions
    )
}

fun Fragment.registerPhotoPathPickerLauncher(
    maxItems: Int,
    autoScale: Boolean = true,
    customPhotoPickerOptions: PhotoPickerLauncher.CustomPhotoPickerOptions? = null,
    compressImageOptions: CompressImageOptions = CompressImageOptions(),
    onCanceled: (() -> Unit)? = null,
    onDeleteSelected: (() -> Unit)? = null,
    onPermissionDenied: ((PermissionRequestResult.Rejected) -> Unit)? = null,
    onPhotoPathPicked: (paths: List<String>, originalUris: List<Uri>, mediaSource: PhotoPickerLauncher.MediaSource) -> Unit,
): PhotoPickerLauncher {
    val context: Context = requireContext()
    val factory = EntryPointAccessors.fromApplication(
        context,
        PhotoPickerLauncher.PhotoPickerLauncherFactoryProvider::class.java
    ).photoPickerLauncherFactory()
    return factory.create(
        this,
        viewLifecycleOwnerLiveData.value ?: this,
        childFragmentManager,
        PermissionGroup.CameraGroup.request(this),
        maxItems,
        compressImageOptions,
        onCanceled,
        onDeleteSelected,
        onPhotoUriPicked = null,
        onPhotoPathPicked = onPhotoPathPicked,
        onPermissionDenied = onPermissionDenied,
        autoScale = autoScale,
        customPhotoPickerOptions = customPhotoPickerOptions
    )
}

/**
 * The extension functions set exactly one of `onPhotoUriPicked` and `onPhotoPathPicked`; if both
 * were set, both would be invoked with the same files.
 */
@Suppress("TooManyFunctions")
class PhotoPickerLauncher @AssistedInject constructor(
    @Assisted activityResultCaller: ActivityResultCaller,
    @Assisted onPhotoUriPicked: ((resultUris: List<Uri>, originalUris: List<Uri>, mediaSource: PhotoPickerLauncher.MediaSource) -> Unit)?,
    @Assisted onPhotoPathPicked: ((resultPaths: List<String>, originalUris: List<Uri>, mediaSource: PhotoPickerLauncher.MediaSource) -> Unit)?,
    @Assisted autoScale: Boolean,
    @Assisted private val cameraPermissionRequest: Single<PermissionRequestResult>,
    @Assisted("onCanceled") private val onCanceled: (() -> Unit)?,
    @Assisted private val customPhotoPickerOptions: PhotoPickerLauncher.CustomPhotoPickerOptions?,
    @Assisted private val compressImageOptions: CompressImageOptions,
    @Assisted private val onPermissionDenied: ((PermissionRequestResult.Rejected) -> Unit)?,
    @Assisted private val lifecycleOwner: LifecycleOwner,
    @Assisted("onDeleteSelected") private val onDeleteSelected: (() -> Unit)?,
    @Assisted private val fragmentManager: FragmentManager,
    @Assisted private val maxItems: Int,
    @ApplicationContext private val context: Context,
    private val dispatchers: AppCoroutineDispatchers,
    private val resizeImageCommand: ImageResizer,
    private val copyImageCommand: ImageCopier,
) {
    /**
     * Looked up through `EntryPointAccessors.fromApplication`, which lets the extension functions
     * get the factory without field injection in the caller.
     */
    interface PhotoPickerLauncherFactoryProvider {
        fun photoPickerLauncherFactory(): PhotoPickerLauncherFactory
    }

    @AssistedFactory
    interface PhotoPickerLauncherFactory {
        fun create(
            activityResultCaller: ActivityResultCaller,
            lifecycleOwner: LifecycleOwner,
            fragmentManager: FragmentManager,
            cameraPermissionRequest: Single<PermissionRequestResult>,
            maxItems: Int,
            compressImageOptions: CompressImageOptions,
            @Assisted("onCanceled") onCanceled: (() -> Unit)?,
            @Assisted("onDeleteSelected") onDeleteSelected: (() -> Unit)?,
            onPhotoUriPicked: ((resultUris: List<Uri>, originalUris: List<Uri>, mediaSource: MediaSource) -> Unit)?,
            onPhotoPathPicked: ((resultPaths: List<String>, originalUris: List<Uri>, mediaSource: MediaSource) -> Unit)?,
            onPermissionDenied: ((PermissionRequestResult.Rejected) -> Unit)?,
            autoScale: Boolean,
            customPhotoPickerOptions: CustomPhotoPickerOptions?,
        ): PhotoPickerLauncher
    }

    companion object {
        /**
         * A fixed name in `cacheDir`, so each camera capture overwrites the previous one.
         */
        const val CAMERA_FILE_NAME = "photo_picker_camera.jpg"

        private const val REQUEST_KEY_SOURCE_CHOOSER = "source_chooser"

        /**
         * Formats the current local time to the second, so two calls within the same second return
         * the same name.
         */
        fun cameraFileName(): String = "pic_${LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))}.jpg"
    }

    private val logger = Timber.tag("PhotoPickerLauncher")

    // Launcher at index n lets the user pick up to n + 1 items.
    private val photoPickerActivityLaunchers = mutableListOf<ActivityResultLauncher<PickVisualMediaRequest>>().also { launchers ->
        for (num in 0 until maxItems) {
            // `PickMultipleVisualMedia` requires a limit above one, so index 0 uses the
            // single-item picker; with maxItems 3 the list is [single, multi(2), multi(3)], and
            // with maxItems 0 it is empty.
            val launcher = if (num + 1 == 1) {
                activityResultCaller.registerForActivityResult(PickVisualMedia(), ::handleSinglePickResult)
            } else {
                activityResultCaller.registerForActivityResult(PickMultipleVisualMedia(num + 1), ::handleMultiPickList)
            }
            launchers.add(launcher)
        }
    }

    /**
     * The custom picker reports its selection through the result intent's ClipData.
     */
    private val customPhotoPickerActivityLauncher =
        activityResultCaller.registerForActivityResult(StartActivityForResult(), ::handleMultiPickResult)

    private val actionPickActivityLauncher =
        activityResultCaller.registerForActivityResult(StartActivityForResult(), ::handlePickResult)

    private val cameraActivityLauncher =
        activityResultCaller.registerForActivityResult(StartActivityForResult(), ::handleCameraResult)

    init {
        // Results are delivered only while `lifecycleOwner` is at least STARTED; setting a
        // listener again for the same key on this fragment manager replaces the earlier one.
        fragmentManager.setFragmentResultListener(REQUEST_KEY_SOURCE_CHOOSER, lifecycleOwner, ::handleSourceChosen)
    }

    /**
     * Failed copies, resizes or unresolved paths are dropped by `mapNotNull`, so the delivered
     * list can be shorter than `originalUris` and no longer line up with it index by index.
     */
    private val onPhotoPicked: (MediaSource, List<Uri>) -> Unit = { mediaSource, originalUris ->
        lifecycleOwner.lifecycleScope.launch {
            logger.d("onPhotoPicked: originalUris: $originalUris")
            val contentFiles = when {
                !autoScale -> when (mediaSource) {
                    MediaSource.Camera -> {
                        logger.d("copy images")
                        // Copying moves the capture out of the shared temp file, so the next
                        // capture cannot overwrite the delivered result.
                        originalUris.mapNotNull { copyImageCommand(it, compressImageOptions).getOrNull() }
                    }
                    MediaSource.Photo -> {
                        logger.d("use original file path")
                        // Photo picks with scaling off keep the original file, resolved from the
                        // content URI on the disk dispatcher.
                        withContext(dispatchers.disk) {
                            originalUris.mapNotNull { it.resolveFilePath(context) }.map { File(it) }
                        }
                    }
                }
                else -> {
                    logger.d("resize images")
                    // With autoScale on, camera and gallery images both go through the resizer.
                    originalUris.mapNotNull { resizeImageCommand(it, compressImageOptions).getOrNull() }
                }
            }
            logger.d("resultFiles: $contentFiles")
            onPhotoUriPicked?.invoke(contentFiles.map { Uri.fromFile(it) }, originalUris, mediaSource)
            onPhotoPathPicked?.invoke(contentFiles.mapNotNull { it.path }, originalUris, mediaSource)
        }
    }

    /**
     * The args travel through the chooser dialog and come back in its fragment result, where
     * `handleSourceChosen` passes them to `launchPicker`.
     */
    fun launch(selectedCount: Int = 0, isSkipSelectedState: Boolean = false) {
        showSourceChooser(Args.Default(selectedCount = selectedCount, isSkipSelectedState = isSkipSelectedState))
    }

    fun launchCamera() {
        lifecycleOwner.lifecycleScope.launch {
            // Suspends until the permission Single emits; a rejection goes to
            // `onPermissionDenied`, and the camera is never opened.
            when (val result = cameraPermissionRequest.await()) {
                PermissionRequestResult.Granted -> {
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // The camera writes the full image into `cameraTempFile` through a
                    // FileProvider URI rather than returning it in the result intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraTempUri)
                    cameraActivityLauncher.launchSafe(intent)
                }
                is PermissionRequestResult.Rejected -> {
                    onPermissionDenied?.invoke(result)
                }
            }
        }
    }

    fun launchPhotoPicker(selectedCount: Int) {
        launchPicker(Args.Default(selectedCount = selectedCount, isSkipSelectedState = false))
    }

    fun launchPhotoPicker(selectedFileUriList: List<Uri>) {
        launchPicker(Args.InitialSelect(selectedFileUriList = selectedFileUriList))
    }

    private fun handleSinglePickResult(uri: Uri?) {
        if (uri != null) {
            onPhotoPicked(MediaSource.Photo, listOf(uri))
        } else {
            // A null URI means the user backed out of the single picker.
            onCanceled?.invoke()
        }
    }

    private fun handleMultiPickList(uriList: List<Uri>) {
        if (uriList.isNotEmpty()) {
            onPhotoPicked(MediaSource.Photo, uriList)
        } else {
            onCanceled?.invoke()
        }
    }

    /**
     * A result with OK status but no ClipData is treated as a cancellation.
     */
    private fun handleMultiPickResult(result: ActivityResult) {
        val clipData = result.data?.clipData
        if (result.resultCode == Activity.RESULT_OK && clipData != null) {
            val uriList = List(clipData.itemCount) {
                clipData.getItemAt(it).uri
            }
            onPhotoPicked(MediaSource.Photo, uriList)
        } else {
            onCanceled?.invoke()
        }
    }

    private fun handlePickResult(result: ActivityResult) {
        val uri = result.data?.data
        if (result.resultCode == Activity.RESULT_OK && uri != null) {
            onPhotoPicked(MediaSource.Photo, listOf(uri))
        } else {
            onCanceled?.invoke()
        }
    }

    private fun handleCameraResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // The camera result intent is ignored; the image is read back from the temp file
            // passed as EXTRA_OUTPUT.
            onPhotoPicked(MediaSource.Camera, listOf(Uri.fromFile(cameraTempFile)))
        } else {
            onCanceled?.invoke()
        }
    }

    private val cameraTempFile: File by lazy {
        File(context.cacheDir, CAMERA_FILE_NAME)
    }

    /**
     * `getUriForFile` throws unless a FileProvider is declared with the package name as its
     * authority and a path covering `cacheDir`.
     */
    private val cameraTempUri: Uri by lazy {
        FileProvider.getUriForFile(
            context,
            context.applicationInfo.packageName,
            cameraTempFile
        )
    }

    /**
     * A custom picker gets the full `maxItems` plus any preselected URIs; the system picker gets
     * the remaining slots; ACTION_PICK returns a single image with no limit.
     */
    private fun launchPicker(args: Args) {
        if (customPhotoPickerOptions != null) {
            val selectedFileList = when (args) {
                is Args.Default -> emptyList()
                is Args.InitialSelect -> args.selectedFileUriList
            }

            CustomPhotoPickerActivity.newIntent(
                context,
                customPhotoPickerOptions.checkAlbumUploadedCalendarId,
                maxItems,
                selectedFileList
            ).let {
                customPhotoPickerActivityLauncher.launchSafe(it)
            }
        } else {
            if (isPhotoPickerAvailable()) {
                val selectedCount = when (args) {
                    is Args.Default -> args.selectedCount
                    is Args.InitialSelect -> args.selectedFileUriList.size
                }
                // The index picks a launcher whose limit equals the remaining slots: maxItems 5
                // and selectedCount 2 give index 2, limit 3. selectedCount must be below maxItems,
                // otherwise the index is negative and the lookup throws.
                photoPickerActivityLaunchers[maxItems - selectedCount - 1].launchSafe(
                    PickVisualMediaRequest(
                        PickVisualMedia.ImageOnly
                    )
                )
            } else {
                Intent(Intent.ACTION_PICK).apply {
                    type = "image/*"
                }.let {
                    actionPickActivityLauncher.launchSafe(it)
                }
            }
        }
    }

    private fun handleSourceChosen(key: String, data: Bundle) {
        val result = BundleCompat.getParcelable(data, "result", PhotoSourceChooserDialogFragment.Result::class.java)
        when (result?.selectedMenu) {
            // A missing or unparsable result, as when the dialog closes without a choice, counts
            // as a cancellation.
            null -> {
                onCanceled?.invoke()
            }
            PhotoSourceChooserDialogFragment.MenuOption.Photo -> {
                // A non-null `selectedMenu` implies `result` itself was non-null, so the `!!`
                // holds here.
                launchPicker(result!!.args)
            }
            PhotoSourceChooserDialogFragment.MenuOption.Camera -> {
                launchCamera()
            }
            PhotoSourceChooserDialogFragment.MenuOption.Delete -> {
                onDeleteSelected?.invoke()
            }
        }
    }

    private fun isPhotoPickerAvailable(): Boolean = PickVisualMedia.isPhotoPickerAvailable(context)

    private fun showSourceChooser(args: Args) {
        // The delete option is offered only when a delete callback exists; the request key tells
        // the dialog where to post its result.
        PhotoSourceChooserDialogFragment.newInstance(
            REQUEST_KEY_SOURCE_CHOOSER, onDeleteSelected != null, args
        ).show(fragmentManager, "PhotoSourceChooserDialogFragment")
    }

    /**
     * Parcelable so the args can ride inside the dialog's arguments and survive its recreation
     * before returning in the result.
     */
    sealed class Args : Parcelable {
        @Parcelize
        data class Default(val selectedCount: Int, val isSkipSelectedState: Boolean) : Args()

        @Parcelize
        data class InitialSelect(val selectedFileUriList: List<Uri>) : Args()
    }

    enum class MediaSource {
        Photo,
        Camera
    }

    /**
     * When present, the custom picker activity is used instead of the system or ACTION_PICK
     * pickers, and the id is forwarded to it.
     */
    @Parcelize
    data class CustomPhotoPickerOptions(
        val checkAlbumUploadedCalendarId: Long? = null
    ) : Parcelable
}
