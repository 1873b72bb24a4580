/*
 * Copies an image given by a URI into the app cache directory under a timestamped name and can
 * copy its EXIF data too. The output format comes from the file extension for non-content URIs, or
 * from the content resolver's MIME type for content URIs. Invoking the class runs the copy on the
 * disk dispatcher and returns the file or any caught exception as a Result.
 */
package works.jubilee.timetree.photopicker

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import media.exif.ExifCopier
import timber.log.Timber
import works.jubilee.timetree.core.core.FileUtils
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.withContext

/**
 * Implementing the suspend function type lets callers invoke an instance directly, as
 * imageCopier(uri, options).
 */
class ImageCopier @Inject constructor(
    private val context: Context,
    private val dispatchers: AppCoroutineDispatchers,
) : suspend (Uri, CompressImageOptions) -> Result<File> {
  private suspend fun copyImageToCache(
      originalUri: Uri,
      compressImageOptions: CompressImageOptions
  ): File {
    // Falls back to JPEG when the input format is unknown or has no output format.
    return (if (originalUri.scheme != "content") {
          // toFile accepts only file-scheme URIs and throws for any other non-content scheme;
          // invoke turns that exception into a failed Result.
          FileUtils.ImageFormat.fromExtension(
              originalUri.toFile().extension,
              compressImageOptions.quality)
        } else {
          withContext(dispatchers.disk) {
            context.contentResolver
                .getType(originalUri)
                ?.let { FileUtils.ImageFormat.fromMimetype(it, compressImageOptions.quality) }
          }
        }
            ?.let { inputImageFormat -> compressImageOptions.outputFormat(inputImageFormat) }
            ?: FileUtils.ImageFormat.Jpeg(quality = compressImageOptions.quality))
        .createCacheFile()
        .also { imageFile ->
          withContext(dispatchers.disk) {
            // The chosen format only sets the file extension; the bytes are copied unchanged. If
            // the resolver returns no stream, nothing is written.
            context.contentResolver.openInputStream(originalUri)?.use { input ->
              imageFile.outputStream().use { output -> input.copyTo(output) }
            }
          }
        }
  }

  private fun FileUtils.ImageFormat.createCacheFile(): File {
    // Locale.US keeps the digits ASCII whatever the device locale. Names are unique only to the
    // millisecond, so two copies with the same extension in one millisecond share a file.
    val fileName =
        LocalDateTime.now()
            .format(
                DateTimeFormatter.ofPattern(
                    "'TimeTree_'yyyy-MM-dd-HH-mm-ss-SSS'.${this.extension}'", Locale.US))
    return File(context.cacheDir, fileName)
  }

  /**
   * Given a URI of an image file, copies the image to the cache directory, copies its EXIF data
   * when requested and returns the copied file as a Result
   */
  @Suppress("TooGenericExceptionCaught")
  override suspend operator fun invoke(
      originalImage: Uri,
      compressImageOptions: CompressImageOptions
  ): Result<File> =
      withContext(dispatchers.disk) {
        try {
          val copyImageToCache = copyImageToCache(originalImage, compressImageOptions)

          // This runs after the bytes are written, so the EXIF target already holds the image.
          if (compressImageOptions.includeExifData) {
            withContext(dispatchers.disk) {
              ExifCopier.copyExifData(
                  context,
                  originalImage,
                  copyImageToCache,
                  compressImageOptions.includeLocationExifData)
            }
          }
          Result.success(copyImageToCache)
        } catch (checkedException: CancellationException) {
          throw checkedException
        } catch (exception: Exception) {
          Timber.tag(TAG).e(exception)
          Result.failure(exception)
        }
      }

  companion object {
    private const val TAG = "CopyImage"
  }
}
