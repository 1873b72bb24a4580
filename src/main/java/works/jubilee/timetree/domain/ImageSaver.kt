package works.jubilee.timetree.domain

import A5.H_2
import A5.ImageLoader
import A5.toBitmap
import Qe.withContext
import R5.i_2
import R5.x_2
import android.content.Context
import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CancellationException
import javax.inject.Inject
import mh.g_2
import oh.c_2
import works.jubilee.timetree.core.core.FileUtils
import works.jubilee.timetree.core.core.getImageMimeType
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers

class ImageSaver @Inject constructor(
  private val context: Context,
  private val dispatchers: AppCoroutineDispatchers,
) : suspend (Uri, String?) -> Result<Uri> {
  /**
   * Cancellation is rethrown so the caller's coroutine stops; any other error, including the
   * IOExceptions below, becomes Result.failure.
   */
  override suspend operator fun invoke(imageUri: Uri, cacheKey: String?): Result<Uri> = try {
    val request = i_2.a_2(context)
      .diskCacheKey(cacheKey)
      .memoryCacheKey(cacheKey)
      .data(imageUri)
      .build()
    val result = withContext(dispatchers.network) { ImageLoader(context).execute(request) }
    // Any result other than x_2 counts as a failed load.
    if (result !is x_2) throw IOException("failed to load image: $imageUri")
    // Locale.US keeps the digits in the file name ASCII whatever the device locale is.
    val fileName = g_2.now().format(FILE_NAME_FORMATTER)
    // Falls back to re-encoding the decoded image when the cached file can't be copied.
    val uri = saveFromDiskCache(cacheKey, imageUri) ?: run {
      // The cache miss is reported even though the re-encoding fallback may still succeed.
      FirebaseCrashlytics.getInstance().recordException(IOException("failed to save image using cache"))
      val bitmap = result.image.toBitmap()
      FileUtils.saveToPublicDirectory(context, bitmap, fileName)
    } ?: throw IOException("failed to save image: $imageUri")
    Result.success(uri)
  } catch (e: CancellationException) {
    throw e
  } catch (e: Exception) {
    Result.failure(e)
  }

  // Copies the disk-cached file of the image to the public directory; null when it isn't cached
  // or its format is not recognized.
  @Suppress("DEPRECATION")
  private suspend fun saveFromDiskCache(cacheKey: String?, imageUri: Uri): Uri? = withContext(dispatchers.disk) {
    val imageLoader = H_2.get(context)
    // Without a cacheKey, the URI string is used as the disk-cache key.
    val snapshot = imageLoader.diskCache?.openSnapshot(cacheKey ?: imageUri.toString()) ?: return@withContext null
    snapshot.use {
      val file = snapshot.data.toFile()
      val imageFormat = FileUtils.ImageFormat.fromMimetype(file.getImageMimeType(), 100)
      if (imageFormat == null) return@withContext null
      val fileName = g_2.now().format(FILE_NAME_FORMATTER)
      FileInputStream(file).use { imageStream ->
        FileUtils.saveToPublicDirectory(context, imageStream, fileName, imageFormat)
      }
    }
  }

  companion object {
    private val FILE_NAME_FORMATTER = c_2.ofPattern("'Agenda_'yyyy-MM-dd-HH-mm-ss", Locale.US)
  }
}
