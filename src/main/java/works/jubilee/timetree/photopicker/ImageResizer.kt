/*
 * Turns an image content Uri into a file in the app cache that fits a pixel bound and a byte
 * limit, optionally copying EXIF data into it afterwards. invoke calls resize, which runs on the
 * disk dispatcher. resize picks an output format from the source MIME type, decodes a bounded
 * bitmap, writes it and checks the file length. If the file is still too large, it retries as JPEG
 * and then once at a smaller bound. Any failure except cancellation is logged and returned as
 * Result.failure.
 */
package works.jubilee.timetree.photopicker

import android.content.Context
import android.net.Uri
import media.exif.ExifCopier
import java.io.File
import java.io.FileOutputStream
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.math.sqrt
import kotlinx.coroutines.withContext
import timber.log.Timber
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers as CoroutineDispatchers
import works.jubilee.timetree.core.core.FileUtils
import works.jubilee.timetree.core.core.FileUtils.ImageFormat
import works.jubilee.timetree.core.core.getBitmapOrThrow
import works.jubilee.timetree.core.core.getImageMetadataFromContentUri

/**
 * Implements a suspend function type, so an instance can be called directly with a Uri and
 * options.
 */
class ImageResizer @Inject constructor(
    internal val context: Context,
    private val dispatchers: CoroutineDispatchers,
) : suspend (Uri, CompressImageOptions) -> Result<File> {

    companion object {
        private const val TAG = "ResizeImage"
    }

    override suspend operator fun invoke(
        originalImage: Uri,
        compressImageOptions: CompressImageOptions,
    ): Result<File> {
        return try {
            val file = resize(originalImage, compressImageOptions)
            // EXIF goes into whichever file resize returned, which may be a JPEG fallback rather
            // than the first attempt.
            if (compressImageOptions.includeExifData) {
                withContext(dispatchers.disk) {
                    ExifCopier.copyExifData(
                        context,
                        originalImage,
                        file,
                        compressImageOptions.includeLocationExifData,
                    )
                }
            }
            Result.success(file)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag(TAG).e(e)
            Result.failure(e)
        }
    }

    private fun createCacheFile(fileExtension: String): File {
        // The name is the quoted prefix, a timestamp down to milliseconds, and the quoted
        // extension. The file lives in context.cacheDir.
        val timestamp = LocalDateTime.now().format(
            DateTimeFormatter.ofPattern("'ExampleApp_'yyyy-MM-dd-HH-mm-ss-SSS'.${fileExtension}'", Locale.US)
        )
        return File(context.cacheDir, timestamp)
    }

    private suspend fun resize(
        originalUri: Uri,
        options: CompressImageOptions,
    ): File {
        return withContext(dispatchers.disk) {
            val metadata = originalUri.getImageMetadataFromContentUri(context)
            // Either side over the bound triggers resizing. For example, 4000x3000 with
            // maxSizeInPx 2048 gives true.
            val shouldResize = metadata.size.width > options.maxSizeInPx || metadata.size.height > options.maxSizeInPx

            // 1) Resolve initial output format
            val resolvedFormat: ImageFormat? = when (
                val originalFormat = FileUtils.ImageFormat.fromMimetype(metadata.mimeType, options.quality)
            ) {
                null -> null
                is ImageFormat.Jpeg, is ImageFormat.Png -> originalFormat
                is ImageFormat.Gif -> if (shouldResize) {
                    // When shrinking is needed, outputFormat sees a copy of the options with GIF
                    // added to convertFormats.
                    options.copy(convertFormats = options.convertFormats + originalFormat)
                        .outputFormat(originalFormat)
                } else {
                    options.outputFormat(originalFormat)
                }
                is ImageFormat.WebP, is ImageFormat.WebPLossless -> ImageFormat.Jpeg(options.quality)
            }
            // An unrecognised MIME type, which yields null, is written as JPEG.
            val outputFormat = resolvedFormat ?: ImageFormat.Jpeg(options.quality)

            // 2) Try resize at original maxSizeInPx
            val cacheFile = createCacheFile(outputFormat.extension)
            val bitmap = originalUri.getBitmapOrThrow(context, options.maxSizeInPx, options.includeExifData)
            if (outputFormat is ImageFormat.Gif) {
                // A GIF is copied byte for byte from the source, so the decoded bitmap is not
                // written in this branch.
                context.contentResolver.openInputStream(originalUri)?.use { input ->
                    FileOutputStream(cacheFile).use { output -> input.copyTo(output) }
                }
            } else {
                FileUtils.saveToFile(bitmap, cacheFile, outputFormat)
            }
            // Success here returns the first attempt with no further encoding.
            if (cacheFile.length() <= options.maxSizeInByte) return@withContext cacheFile

            // 3) If output wasn't JPEG and still oversized, fall back to JPEG
            if (outputFormat !is ImageFormat.Jpeg) {
                val jpegFormat = ImageFormat.Jpeg(options.quality)
                val jpegCacheFile = createCacheFile(jpegFormat.extension)
                FileUtils.saveToFile(bitmap, jpegCacheFile, jpegFormat)
                if (jpegCacheFile.length() <= options.maxSizeInByte) return@withContext jpegCacheFile
                jpegCacheFile.delete()
            }

            // 4) Still oversized — reduce maxSizeInPx once as last resort
            val newMaxSizeInPx = (options.maxSizeInPx * sqrt(0.5)).toInt()
            val smallerBitmap = originalUri.getBitmapOrThrow(context, newMaxSizeInPx, options.includeExifData)
            val fallbackFormat = ImageFormat.Jpeg(options.quality)
            val fallbackCacheFile = createCacheFile(fallbackFormat.extension)
            FileUtils.saveToFile(smallerBitmap, fallbackCacheFile, fallbackFormat)
            if (fallbackCacheFile.length() <= options.maxSizeInByte) return@withContext fallbackCacheFile

            // 5) All attempts failed
            cacheFile.delete()
            fallbackCacheFile.delete()
            throw IllegalArgumentException("failed to resize images")
        }
    }
}
