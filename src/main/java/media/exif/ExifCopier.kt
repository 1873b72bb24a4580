package media.exif

import android.content.Context
import android.net.Uri
import java.io.File
import androidx.exifinterface.media.ExifInterface
import works.jubilee.timetree.core.core.FileUtils

object ExifCopier {
    /**
     * Copies exif data from the source URI to the target file, for JPEG,
     * WebP and PNG images only.
     *
     * @param includeLocation When copying, should location Exif data be included
     */
    fun copyExifData(
        context: Context,
        originalContentUri: Uri,
        targetFile: File,
        includeLocation: Boolean,
    ) {
        // Does nothing when the MIME type is unknown, the format is not JPEG, WebP or PNG, or the
        // stream cannot be opened.
        context.contentResolver.getType(originalContentUri)
            ?.let { FileUtils.ImageFormat.fromMimetype(it, 100) }
            ?.takeIf { it is FileUtils.ImageFormat.Jpeg || it is FileUtils.ImageFormat.WebP || it is FileUtils.ImageFormat.Png }
            ?.run {
                // use closes the stream even if copyTo throws; an IOException from copyTo reaches
                // the caller.
                context.contentResolver.openInputStream(originalContentUri)?.use { inputStream ->
                    ExifInterface(inputStream).copyTo(ExifInterface(targetFile), includeLocation)
                }
            }
    }
}
