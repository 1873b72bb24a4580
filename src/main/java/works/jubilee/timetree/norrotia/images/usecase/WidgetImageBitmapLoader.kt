/*
 * Downloads a content item's image through the shared Coil loader and returns it as a Compose
 * ImageBitmap. A failed load is thrown to the caller. Only IllegalStateException failures are
 * reported to Crashlytics, wrapped with the widget and image ids.
 */
package works.jubilee.timetree.norrotia.images.usecase

import android.content.Context
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import coil3.SingletonImageLoader
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.allowHardware
import coil3.toBitmap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.UUID
import javax.inject.Inject
import works.jubilee.timetree.norrotia.images.view.SyveMexImagesDetailViewModel

class WidgetImageBitmapLoader @Inject constructor(
    private val context: Context,
    private val firebaseCrashlytics: FirebaseCrashlytics
) {
    suspend operator fun invoke(
        widgetUUID: UUID,
        item: SyveMexImagesDetailViewModel.State.Content.ContentItem,
    ): ImageBitmap {
        val request = ImageRequest
            .Builder(context)
            .data(item.imageUrl)
            .allowHardware(false)
            .build()
        val imageLoader = SingletonImageLoader.get(request.context)
        when (val result = imageLoader.execute(request)) {
            is ErrorResult -> throw result.throwable.let {
                // Only IllegalStateException is wrapped and recorded, with the UUID's dashes
                // stripped; for example, 1234-abcd becomes 1234abcd. Every other error is rethrown
                // unchanged and not recorded.
                if (result.throwable is IllegalStateException) {
                    val newException = IllegalStateException(
                        "widgetUUID: ${widgetUUID.toString().replace(Regex("-"), "")}, imageId: ${item.id}, cause: ${result.throwable}"
                    )
                    firebaseCrashlytics.recordException(newException)
                    newException
                } else {
                    result.throwable
                }
            }
            is SuccessResult -> return result.image.toBitmap().asImageBitmap()
        }
    }
}
