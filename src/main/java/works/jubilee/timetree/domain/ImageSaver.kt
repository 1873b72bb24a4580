/*
 * Loads an image with Coil and saves it to the public directory, returning the saved Uri in a
 * Result. The request runs on the network dispatcher; the file is then copied from the singleton
 * loader's disk cache on the disk dispatcher, and only when that gives null is the decoded bitmap
 * re-encoded and saved instead. Any exception becomes a failure, except cancellation.
 */
package works.jubilee.timetree.domain

import coil3.SingletonImageLoader
import coil3.ImageLoader
import coil3.toBitmap
import kotlinx.coroutines.withContext
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import android.content.Context
import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CancellationException
import javax.inject.Inject
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import works.jubilee.timetree.core.core.FileUtils
import works.jubilee.timetree.core.core.getImageMimeType
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers

class ImageSaver @Inject constructor(
  private val context: Context,
  private val dispatchers: AppCoroutineDispatchers,
) : suspend (Uri, String?) -> Result<Uri> {
  override suspend operator fun invoke(imageUri: Uri, cacheKey: String?): Result<Uri> = try {
    // A non-null key names both cache entries, and the disk-cache lookup below reads the same key.
    val request = ImageRequest.Builder(context)
      .diskCacheKey(cacheKey)
      .memoryCacheKey(cacheKey)
      .data(imageUri)
      .build()
    val result = withContext(dispatchers.network) { ImageLoader(context).execute(request) }
    // Any result other than SuccessResult counts as a failed load.
    if (result !is SuccessResult) throw IOException("failed to load image: $imageUri")
    // The name is Agenda_ plus the local time down to seconds, and is used only by the bitmap
    // fallback.
    val fileName = LocalDateTime.now().format(FILE_NAME_FORMATTER)
    // Falls back to re-encoding the decoded image when the cached file can't be copied.
    val uri = saveFromDiskCache(cacheKey, imageUri) ?: run {
      FirebaseCrashlytics.getInstance().recordException(IOException("failed to save image using cache"))
      val bitmap = result.image.toBitmap()
      FileUtils.saveToPublicDirectory(context, bitmap, fileName)
    } ?: throw IOException("failed to save image: $imageUri")
    Result.success(uri)
  } catch (e: CancellationException) {
    // Rethrown so coroutine cancellation propagates instead of becoming a Result failure.
    throw e
  } catch (e: Exception) {
    Result.failure(e)
  }

  // Copies the disk-cached file of the image to the public directory; null when it isn't cached
  // or its format is not recognized.
  @Suppress("DEPRECATION")
  private suspend fun saveFromDiskCache(cacheKey: String?, imageUri: Uri): Uri? = withContext(dispatchers.disk) {
    val imageLoader = SingletonImageLoader.get(context)
    // Without a cache key the entry is looked up by the URI string; a missing cache or entry
    // yields null.
    val snapshot = imageLoader.diskCache?.openSnapshot(cacheKey ?: imageUri.toString()) ?: return@withContext null
    snapshot.use {
      val file = snapshot.data.toFile()
      val imageFormat = FileUtils.ImageFormat.fromMimetype(file.getImageMimeType(), 100)
      // An unrecognized format returns null so the caller falls back to the bitmap.
      if (imageFormat == null) return@withContext null
      val fileName = LocalDateTime.now().format(FILE_NAME_FORMATTER)
      FileInputStream(file).use { imageStream ->
        FileUtils.saveToPublicDirectory(context, imageStream, fileName, imageFormat)
      }
    }
  }

  companion object {
    /**
     * Locale.US keeps the formatted name independent of the device locale.
     */
    private val FILE_NAME_FORMATTER = DateTimeFormatter.ofPattern("'Agenda_'yyyy-MM-dd-HH-mm-ss", Locale.US)
  }
}
