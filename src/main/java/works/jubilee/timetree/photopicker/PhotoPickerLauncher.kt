package works.jubilee.timetree.photopicker

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.core.permissions.PermissionRequestResult
import dagger.hilt.android.EntryPointAccessors

fun FragmentActivity.registerPhotoPathPickerLauncher(
    maxItems: Int,
    autoScale: Boolean = true,
    customPhotoPickerOptions: PhotoPickerLauncher.CustomPhotoPickerOptions? = null,
    compressImageOptions: CompressImageOptions = CompressImageOptions(),
    onCanceled: (() -> Unit)? = null,
    onDeleteSelected: (() -> Unit)? = null,
    onPermissionDenied: ((PermissionRequestResult.Rejected) -> Unit)? = null,
    onPhotoPathPicked: (paths: List<String>, originalUris: List<Uri>, mediaSource: PhotoPickerLauncher.MediaSource?) -> Unit,
): PhotoPickerLauncher {
    // The factory is looked up on every call, and each call asks it for another launcher, so
    // register once per host.
    val factory = EntryPointAccessors.fromApplication(
        this,
        PhotoPickerLauncher.PhotoPickerLauncherFactoryProvider::class.java
    ).photoPickerLauncherFactory()
    // Exactly one result callback is non-null. The path variants pass the caller's callback as
    // onPhotoPickedAsCompressedPath, and the URI variants pass theirs as onPhotoUriPicked.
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
        onPhotoPickedAsCompressedPath = onPhotoPathPicked,
        onPermissionDenied = onPermissionDenied,
        autoScale = autoScale,
        customPhotoPickerOptions = customPhotoPickerOptions
    )
}

/**
 * Unlike the other three variants, compressImageOptions has no default here, so callers must pass
 * it.
 */
fun FragmentActivity.registerPhotoUriPickerLauncher(
    maxItems: Int,
    autoScale: Boolean = true,
    customPhotoPickerOptions: PhotoPickerLauncher.CustomPhotoPickerOptions? = null,
    compressImageOptions: CompressImageOptions,
    onPermissionDenied: ((PermissionRequestResult.Rejected) -> Unit)? = null,
    onPhotoUriPicked: (compressedUris: List<Uri>, originalUris: List<Uri>, mediaSource: PhotoPickerLauncher.MediaSource?) -> Unit,
): PhotoPickerLauncher {
    val factory = EntryPointAccessors.fromApplication(
        this,
        PhotoPickerLauncher.PhotoPickerLauncherFactoryProvider::class.java
    ).photoPickerLauncherFactory()
    // The URI variants always pass null for onCanceled and onDeleteSelected, so callers get no
    // cancel or delete-selected notification.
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
        onPhotoPickedAsCompressedPath = null,
        onPermissionDenied = onPermissionDenied,
        autoScale = autoScale,
        customPhotoPickerOptions = customPhotoPickerOptions
    )
}

fun Fragment.registerPhotoUriPickerLauncher(
    maxItems: Int,
    autoScale: Boolean = true,
    customPhotoPickerOptions: PhotoPickerLauncher.CustomPhotoPickerOptions? = null,
    compressImageOptions: CompressImageOptions = CompressImageOptions(),
    onPermissionDenied: ((PermissionRequestResult.Rejected) -> Unit)? = null,
    onPhotoUriPicked: (compressedUris: List<Uri>, originalUris: List<Uri>, mediaSource: PhotoPickerLauncher.MediaSource?) -> Unit,
): PhotoPickerLauncher {
    // requireContext throws IllegalStateException when the fragment is not attached, so call this
    // only while attached.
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
        onPhotoPickedAsCompressedPath = null,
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
    onPhotoPathPicked: (paths: List<String>, originalUris: List<Uri>, mediaSource: PhotoPickerLauncher.MediaSource?) -> Unit,
): PhotoPickerLauncher {
    // requireContext throws IllegalStateException when the fragment is not attached, so call this
    // only while attached.
    val context: Context = requireContext()
    val factory = EntryPointAccessors.fromApplication(
        context,
        PhotoPickerLauncher.PhotoPickerLauncherFactoryProvider::class.java
    ).photoPickerLauncherFactory()
    // Uses the view lifecycle owner when a view exists and falls back to the fragment itself
    // before the view is created or after it is destroyed. The URI variant always uses the
    // fragment.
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
        onPhotoPickedAsCompressedPath = onPhotoPathPicked,
        onPermissionDenied = onPermissionDenied,
        autoScale = autoScale,
        customPhotoPickerOptions = customPhotoPickerOptions
    )
}
