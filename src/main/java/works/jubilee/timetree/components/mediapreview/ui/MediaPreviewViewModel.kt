/*
 * Saves or shares a previewed image and reports the outcome as one-shot view actions. Both
 * operations run in viewModelScope, so their work is cancelled when the ViewModel is cleared. The
 * UI collects viewAction to show toasts or start a share. Saving is delegated to the injected
 * ImageSaver. Sharing loads the image through the app-wide image loader, writes it to a temporary
 * file and emits that file's Uri.
 */
package works.jubilee.timetree.components.mediapreview.ui

import android.app.Application
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coil3.SingletonImageLoader
import coil3.asDrawable
import coil3.request.ImageRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import app.resources4.StringResources
import works.jubilee.timetree.components.mediapreview.domain.MediaPreviewItemData
import works.jubilee.timetree.core.core.FileUtils
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.datetime.toLocalDateTime
import works.jubilee.timetree.domain.ImageSaver
import java.util.Locale
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider

public class MediaPreviewViewModel @Inject constructor(
    private val application: Application,
    private val saveImageToMediaStoreCommand: ImageSaver,
    private val currentTimeProvider: DateTimeProvider,
    private val zoneIdProvider: Provider<ZoneId>,
) : ViewModel() {

    /**
     * With no replay and no buffer, emit waits until every current collector takes the value. If
     * nothing is collecting, the action is dropped.
     */
    private val _viewAction: MutableSharedFlow<ViewAction> = MutableSharedFlow()
    public val viewAction: SharedFlow<ViewAction> = _viewAction.asSharedFlow()

    /**
     * Success emits a save-complete toast and then calls onSuccess. Failure emits only an error
     * toast and does not call onSuccess.
     */
    public fun saveImage(item: MediaPreviewItemData, cacheKey: String?, onSuccess: () -> Unit) {
        viewModelScope.launch {
            val saveImageResult = saveImageToMediaStoreCommand(item.url, cacheKey)
            if (saveImageResult.isSuccess) {
                _viewAction.emit(
                    ViewAction.ShowToast(StringResources.image_preview_save_complete),
                )
                onSuccess()
            } else {
                _viewAction.emit(
                    ViewAction.ShowToast(StringResources.public_event_image_select_error),
                )
            }
        }
    }

    public fun shareImage(item: MediaPreviewItemData, cacheKey: String?, onSuccess: () -> Unit) {
        viewModelScope.launch {
            // Cancellation is rethrown; any other failure just skips sharing.
            val shareImageResult = try {
                val imageLoader = SingletonImageLoader.get(application)
                // The same key is used for the memory cache and the disk cache, so an image
                // already cached under cacheKey can be served without being fetched again.
                val imageRequest = ImageRequest.Builder(application)
                    .memoryCacheKey(cacheKey)
                    .diskCacheKey(cacheKey)
                    .data(item.url)
                    .build()
                // A missing image or drawable ends the coroutine quietly. No action is emitted and
                // onSuccess is not called.
                val image = imageLoader.execute(imageRequest).image
                    ?: return@launch
                val drawable: Drawable = image.asDrawable(application.resources)
                    ?: return@launch
                // The filename is the current time in the injected zone, using a 24-hour clock.
                // For example, 09:05:30 ends the name in -09-05-30. Locale.US keeps the digits
                // ASCII whatever the device locale is.
                val currentDateTime = currentTimeProvider.get().toLocalDateTime(zoneIdProvider.get())
                val filename = currentDateTime.format(
                    DateTimeFormatter.ofPattern(
                        "'TimeTree_'yyyy-MM-dd-HH-mm-ss",
                        Locale.US,
                    ),
                )
                // The drawable is converted to a bitmap because saveAsTempFile writes a bitmap.
                val bitmap = drawable.toBitmap()
                Result.success(
                    FileUtils.saveAsTempFile(
                        context = application,
                        bitmap = bitmap,
                        applicationId = application.packageName,
                        name = filename,
                    ),
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            // onSuccess runs only after the Uri has been emitted, so the share request is already
            // queued for the UI before the caller reacts.
            shareImageResult.onSuccess { tempFileUri ->
                _viewAction.emit(ViewAction.ShareImage(tempFileUri))
                onSuccess()
            }
        }
    }

    /**
     * Because the class is sealed, a when expression over actions in the collector must handle
     * both ShowToast and ShareImage.
     */
    public sealed class ViewAction {
        public data class ShowToast(public val messageResourceId: Int) :
            ViewAction()

        public data class ShareImage(public val tempFileUri: Uri) : ViewAction()
    }
}
