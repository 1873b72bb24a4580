/*
 * Reads only the image header via inJustDecodeBounds to get its MIME type, and throws
 * IllegalStateException if the file is missing.
 */
package works.jubilee.timetree.core.core

import android.graphics.BitmapFactory
import java.io.File

fun File.getImageMimeType(): String {
    check(exists()) { "file does not exists: $this" }
    return BitmapFactory.Options()
        .apply { inJustDecodeBounds = true }
        .also { BitmapFactory.decodeFile(path, it) }
        .outMimeType
}
