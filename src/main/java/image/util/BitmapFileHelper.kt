/*
 * Decodes image files and content URIs into bitmaps that are downsampled to a size limit and
 * turned upright from their EXIF orientation, and writes bitmaps out to files. Both public decode
 * entry points hand the same sampling routine two lambdas, one that decodes with given options and
 * one that opens the EXIF data from the same source. That routine calls the decoder twice, first
 * to read only the bounds and then to decode the pixels. Saving takes its compression format and
 * quality from the image content type.
 */
package image.util

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.exifinterface.media.ExifInterface
import works.jubilee.timetree.constant.ImageContentType
import java.io.File
import java.io.FileDescriptor
import java.io.FileNotFoundException

object BitmapFileHelper {
    /**
     * Returns null if the full decode yields no bitmap, and otherwise either that bitmap or a
     * rotated copy of it.
     */
    private fun decodeSampled(
        maxSize: Int,
        decoder: (BitmapFactory.Options) -> Bitmap?,
        createExifInterface: () -> ExifInterface,
    ): Bitmap? {
        val options = BitmapFactory.Options()
        // With only the bounds requested, the first decoder call fills outWidth and outHeight and
        // the pixels are not decoded.
        options.inJustDecodeBounds = true
        decoder(options)
        var scale = 1
        if (options.outWidth > maxSize || options.outHeight > maxSize) {
            // The larger of the two integer ratios is used, so both sides end up near or under the
            // limit. For example, 4000x3000 with maxSize 1000 gives max(4, 3) = 4. At 1500x900 the
            // ratio is 1, so no sampling is applied even though the width is over the limit.
            scale =
                (options.outWidth / maxSize).coerceAtLeast(options.outHeight / maxSize)
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = scale
        val bitmap = decoder(options) ?: return null

        // EXIF data is read only after a successful decode, so a failed decode never opens it.
        val exifInterface = createExifInterface()
        // EXIF orientation: 1 = normal, 3 = rotate 180, 6 = rotate 90, 8 = rotate 270
        val orientation = exifInterface.getAttributeInt(
            "Orientation",
            1,
        )
        // Orientation values that are not listed here, including the default of 1, map to 0 and
        // leave the bitmap unchanged.
        val degrees = when (orientation) {
            6 -> 90f
            3 -> 180f
            8 -> 270f
            else -> 0f
        }
        if (degrees == 0f) {
            return bitmap
        }
        val matrix = Matrix()
        matrix.postRotate(degrees)
        // Passing true enables filtering, which smooths the resampled pixels of the rotated copy.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun decodeFilePath(filePath: String, options: BitmapFactory.Options): Bitmap? =
        BitmapFactory.decodeFile(filePath, options)

    private fun createExifFromPath(filePath: String): ExifInterface = ExifInterface(filePath)

    fun decodeImageFile(
        filePath: String,
        maxSize: Int,
    ): Bitmap? = decodeSampled(maxSize, { decodeFilePath(filePath, it) }, { createExifFromPath(filePath) })

    fun getImageContentType(context: Context, uri: Uri): ImageContentType {
        val contentType = context.contentResolver.getType(uri)
        return ImageContentType.get(contentType)
    }

    fun saveBitmap(
        bmp: Bitmap,
        output: File,
        type: ImageContentType,
    ) {
        // If the file already exists, createNewFile returns false and the stream below overwrites
        // the file's contents.
        output.createNewFile()
        val fos = output.outputStream()
        // The stream is closed after compressing, even if compress throws.
        fos.use {
            bmp.compress(type.getCompressFormat(), type.getCompressQuality(), it)
        }
    }

    fun saveBitmapJPG(
        bmp: Bitmap,
        output: File,
    ) {
        saveBitmap(bmp, output, ImageContentType.IMAGE_JPEG)
    }

    private fun decodeFileDescriptorWith(
        descriptor: FileDescriptor,
        options: BitmapFactory.Options,
    ): Bitmap? =
        BitmapFactory.decodeFileDescriptor(descriptor, null, options)

    private fun createExifFromDescriptor(descriptor: FileDescriptor): ExifInterface =
        ExifInterface(descriptor)

    @Throws(FileNotFoundException::class)
    fun decodeImageFile(
        contentResolver: ContentResolver,
        uri: Uri,
        maxSize: Int,
    ): Bitmap? {
        // A missing URI throws FileNotFoundException, while a null descriptor from the resolver
        // gives a null result.
        val descriptor: ParcelFileDescriptor =
            contentResolver.openFileDescriptor(uri, "r") ?: return null
        // The descriptor is closed when this block ends, so both the decode and the EXIF read have
        // to finish inside it.
        return descriptor.use { pfd ->
            val fd = pfd.fileDescriptor
            decodeSampled(
                maxSize,
                { decodeFileDescriptorWith(fd, it) },
                { createExifFromDescriptor(fd) },
            )
        }
    }
}
