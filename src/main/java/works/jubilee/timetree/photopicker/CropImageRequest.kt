/*
 * Lets an activity or fragment create a CropImageLauncher that uses the host itself as both result
 * caller and lifecycle owner, getting the assisted factory through the application's Hilt entry
 * point. The cancel and failure callbacks default to doing nothing. Call these while the host is
 * being created, because the launcher registers its result callback at once.
 */
package works.jubilee.timetree.photopicker

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.EntryPointAccessors

fun FragmentActivity.registerCropImageRequest(
    onPictureCropped: (String, Uri) -> Unit,
    onCanceled: () -> Unit = {},
    onFailure: () -> Unit = {}
): CropImageLauncher = EntryPointAccessors.fromApplication(
    this,
    CropImageLauncher.CropImageRequestFactoryProvider::class.java
)
    .cropImageRequestFactory()
    .create(
        activityResultCaller = this,
        lifecycleOwner = this,
        onPictureCropped = onPictureCropped,
        onCanceled = onCanceled,
        onFailure = onFailure
    )

/**
 * The fragment must already be attached, since requireContext throws otherwise.
 */
fun Fragment.registerCropImageRequest(
    onPictureCropped: (String, Uri) -> Unit,
    onCanceled: () -> Unit = {},
    onFailure: () -> Unit = {}
): CropImageLauncher = EntryPointAccessors.fromApplication(
    requireContext(),
    CropImageLauncher.CropImageRequestFactoryProvider::class.java
)
    .cropImageRequestFactory()
    .create(
        activityResultCaller = this,
        lifecycleOwner = this,
        onPictureCropped = onPictureCropped,
        onCanceled = onCanceled,
        onFailure = onFailure
    )
