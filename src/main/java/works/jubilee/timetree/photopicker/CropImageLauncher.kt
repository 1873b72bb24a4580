/*
 * Wraps the image-cropper activity in an AndroidX result launcher that takes a local image path
 * and crop options and reports through three callbacks. A successful crop's content URI is copied
 * on the disk dispatcher into a timestamped cache file, whose path and file URI go to
 * onPictureCropped. A failed crop or copy calls onFailure, and a cancelled crop calls onCanceled.
 * Hilt supplies the context, clock and dispatchers, and the caller supplies the rest through the
 * assisted factory.
 */
package works.jubilee.timetree.photopicker

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.launch.launchSafe
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageContract
import image.util.BitmapFileHelper
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import com.canhub.cropper.CropImageContractOptions
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.core.FileUtils
import java.io.File
import java.util.concurrent.CancellationException
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import javax.inject.Provider
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CropImageLauncher @AssistedInject constructor(
    @Assisted private val activityResultCaller: ActivityResultCaller,
    @Assisted private val lifecycleOwner: LifecycleOwner,
    @Assisted private val onPictureCropped: (imagePath: String, uri: Uri) -> Unit,
    @Assisted("onCanceled") private val onCanceled: () -> Unit,
    @Assisted("onFailure") private val onFailure: () -> Unit,
    private val context: Context,
    private val localDateTImeProvider: Provider<LocalDateTime>,
    private val dispatchers: AppCoroutineDispatchers,
) : ((String, CropImageOptions) -> Unit) {

    /**
     * This is registered in the initializer because AndroidX throws if registration happens once
     * the lifecycle owner is STARTED, so instances must be built early.
     */
    private val cropImage: ActivityResultLauncher<CropImageContractOptions> =
        activityResultCaller.registerForActivityResult(CropImageContract()) { result: CropImageView.CropResult ->
            handleCropResult(result)
        }

    private fun handleCropResult(result: CropImageView.CropResult) {
        when {
            // The copy runs in the owner's lifecycle scope, so if the owner is destroyed first,
            // the copy is cancelled and no callback fires.
            result.isSuccessful -> lifecycleOwner.lifecycleScope.launch {
                val resultFile: Result<File> = fetchFromUri(requireNotNull(result.uriContent))
                // Exactly one of onFailure or onPictureCropped runs for each successful crop
                // result.
                resultFile.getOrNull()
                    ?: onFailure.invoke()
                resultFile
                    .onSuccess { onPictureCropped(it.absolutePath, Uri.fromFile(it)) }
            }
            // Only a non-successful CancelledResult counts as a cancel; everything else goes to
            // onFailure.
            result is CropImage.CancelledResult -> onCanceled.invoke()
            else -> onFailure.invoke()
        }
    }

    private suspend fun fetchFromUri(uri: Uri): Result<File> = withContext(dispatchers.disk) {
        // CancellationException is rethrown so that scope cancellation still stops the coroutine
        // instead of being reported as a failure, while any other exception becomes
        // Result.failure.
        return@withContext try {
            val outputFile = createImageFile(context, uri)
            val file = FileUtils.fetchFromUri(context, uri, outputFile)
            Result.success(file)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    private fun createImageFile(context: Context, uri: Uri): File {
        // The millisecond timestamp from the injected clock keeps successive crops from
        // overwriting each other, unless two fall in the same millisecond.
        val timeStamp = localDateTImeProvider.get().format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss_SSS"))
        val ext = BitmapFileHelper.getImageContentType(context, uri).fileExtension
        return File(context.cacheDir, "IMG_$timeStamp.$ext")
    }

    /**
     * This implements the function type, so a caller starts a crop with launcher(path, options),
     * and the path is turned into a file URI for the cropper.
     */
    override fun invoke(imagePath: String, cropImageOptions: CropImageOptions) {
        cropImage.launchSafe(CropImageContractOptions(Uri.fromFile(File(imagePath)), cropImageOptions))
    }

    /**
     * This is the Hilt entry point through which the registration extensions obtain the assisted
     * factory.
     */
    interface CropImageRequestFactoryProvider {
        fun cropImageRequestFactory(): CropImageRequestFactory
    }

    @AssistedFactory
    interface CropImageRequestFactory {
        fun create(
            activityResultCaller: ActivityResultCaller,
            lifecycleOwner: LifecycleOwner,
            onPictureCropped: (imagePath: String, uri: Uri) -> Unit,
            @Assisted("onCanceled") onCanceled: () -> Unit,
            @Assisted("onFailure") onFailure: () -> Unit
        ): CropImageLauncher
    }
}
