/*
 * Builds photo picker launchers for activities and fragments, and turns a content or file URI into
 * a file path. Each register function gets the launcher factory from the Hilt entry point on the
 * application context. It passes the host as result caller and lifecycle owner, plus its fragment
 * manager, a camera permission request and default compression options. Each one wires either the
 * path callback or the URI callback and leaves the other null. The factory's three-argument result
 * callback is narrowed to the caller's (source, list) form.
 */
package works.jubilee.timetree.photopicker

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.core.net.toFile
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.EntryPointAccessors
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.core.permissions.PermissionRequestResult

/**
 * Activity variant that delivers file paths; onCanceled is passed as null, so the caller cannot
 * observe cancellation through this function.
 */
fun FragmentActivity.registerPhotoPathPickerLauncher(
    maxItems: Int,
    autoScale: Boolean = true,
    onDeleteSelected: (() -> Unit)? = null,
    onPermissionDenied: ((PermissionRequestResult.Rejected) -> Unit)? = null,
    onPhotoPathPicked: (PhotoPickerLauncher.MediaSource, List<String>) -> Unit
): PhotoPickerLauncher = EntryPointAccessors.fromApplication<PhotoPickerLauncher.PhotoPickerLauncherFactoryProvider>(this)
    .photoPickerLauncherFactory().create(
        activityResultCaller = this,
        lifecycleOwner = this,
        fragmentManager = supportFragmentManager,
        cameraPermissionRequest = PermissionGroup.CameraGroup.request(this),
        maxItems = maxItems,
        compressImageOptions = CompressImageOptions(),
        onCanceled = null,
        onDeleteSelected = onDeleteSelected,
        onPhotoUriPicked = null,
        onPhotoPathPicked = { paths, _, mediaSource -> onPhotoPathPicked(mediaSource, paths) },
        onPermissionDenied = onPermissionDenied,
        autoScale = autoScale,
        customPhotoPickerOptions = null
    )

/**
 * Activity variant that delivers URIs; both onCanceled and onDeleteSelected are passed as null.
 */
fun FragmentActivity.registerPhotoUriPickerLauncher(
    maxItems: Int,
    autoScale: Boolean = true,
    onPermissionDenied: ((PermissionRequestResult.Rejected) -> Unit)? = null,
    onPhotoUriPicked: (PhotoPickerLauncher.MediaSource, List<Uri>) -> Unit
): PhotoPickerLauncher = EntryPointAccessors.fromApplication<PhotoPickerLauncher.PhotoPickerLauncherFactoryProvider>(this)
    .photoPickerLauncherFactory().create(
        activityResultCaller = this,
        lifecycleOwner = this,
        fragmentManager = supportFragmentManager,
        cameraPermissionRequest = PermissionGroup.CameraGroup.request(this),
        maxItems = maxItems,
        compressImageOptions = CompressImageOptions(),
        onCanceled = null,
        onDeleteSelected = null,
        onPhotoUriPicked = { uris, _, mediaSource -> onPhotoUriPicked(mediaSource, uris) },
        onPhotoPathPicked = null,
        onPermissionDenied = onPermissionDenied,
        autoScale = autoScale,
        customPhotoPickerOptions = null
    )

/**
 * requireContext throws IllegalStateException if the fragment is not yet attached, so call this
 * only after attachment.
 */
fun Fragment.registerPhotoPathPickerLauncher(
    maxItems: Int,
    autoScale: Boolean = true,
    onCanceled: (() -> Unit)? = null,
    onDeleteSelected: (() -> Unit)? = null,
    onPermissionDenied: ((PermissionRequestResult.Rejected) -> Unit)? = null,
    onPhotoPathPicked: (PhotoPickerLauncher.MediaSource, List<String>) -> Unit
): PhotoPickerLauncher = EntryPointAccessors.fromApplication<PhotoPickerLauncher.PhotoPickerLauncherFactoryProvider>(requireContext())
    .photoPickerLauncherFactory().create(
        activityResultCaller = this,
        lifecycleOwner = viewLifecycleOwnerLiveData.value ?: this,
        fragmentManager = childFragmentManager,
        cameraPermissionRequest = PermissionGroup.CameraGroup.request(this),
        maxItems = maxItems,
        compressImageOptions = CompressImageOptions(),
        onCanceled = onCanceled,
        onDeleteSelected = onDeleteSelected,
        onPhotoUriPicked = null,
        onPhotoPathPicked = { paths, _, mediaSource -> onPhotoPathPicked(mediaSource, paths) },
        onPermissionDenied = onPermissionDenied,
        autoScale = autoScale,
        customPhotoPickerOptions = null
    )

/**
 * Fragment variant that delivers URIs; unlike the path variant it always uses the fragment's own
 * lifecycle, even when a view exists.
 */
fun Fragment.registerPhotoUriPickerLauncher(
    maxItems: Int,
    autoScale: Boolean = true,
    onPermissionDenied: ((PermissionRequestResult.Rejected) -> Unit)? = null,
    onPhotoUriPicked: (PhotoPickerLauncher.MediaSource, List<Uri>) -> Unit
): PhotoPickerLauncher = EntryPointAccessors.fromApplication<PhotoPickerLauncher.PhotoPickerLauncherFactoryProvider>(requireContext())
    .photoPickerLauncherFactory().create(
        activityResultCaller = this,
        lifecycleOwner = this,
        fragmentManager = childFragmentManager,
        cameraPermissionRequest = PermissionGroup.CameraGroup.request(this),
        maxItems = maxItems,
        compressImageOptions = CompressImageOptions(),
        onCanceled = null,
        onDeleteSelected = null,
        onPhotoUriPicked = { uris, _, mediaSource -> onPhotoUriPicked(mediaSource, uris) },
        onPhotoPathPicked = null,
        onPermissionDenied = onPermissionDenied,
        autoScale = autoScale,
        customPhotoPickerOptions = null
    )

// Resolves a content or file URI to an absolute file path, or null if it cannot be resolved.
internal fun Uri.resolveFilePath(context: Context): String? = when (scheme) {
    // Content URIs are resolved by reading the DATA column through the content resolver.
    ContentResolver.SCHEME_CONTENT -> {
        val columns = arrayOf(MediaStore.Files.FileColumns.DATA)
        // query can return null, for example when no provider matches, and the null cursor then
        // yields a null path.
        val cursor = context.contentResolver.query(this, columns, null, null, null)
        // use closes the cursor even if reading throws; an empty result set makes the path null.
        val filePath = cursor?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Throws IllegalArgumentException if the provider omits the DATA column; nothing
                // here catches it.
                val columnIndex = cursor.getColumnIndexOrThrow(columns[0])
                // getString can return null when the stored value is SQL NULL, which the caller
                // receives as null.
                cursor.getString(columnIndex)
            } else null
        }
        filePath
    }
    // toFile accepts only file-scheme URIs, which this branch guarantees.
    ContentResolver.SCHEME_FILE -> toFile().absolutePath
    else -> null
}
