/*
 * Decodes an image URI into a Bitmap with ImageDecoder, falls back to the MediaStore reader, and
 * returns null if both fail.
 */
package works.jubilee.timetree.photopicker

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.provider.MediaStore

internal fun Uri.getBitmapOrNull(contentResolver: ContentResolver): Bitmap? {
    val result = runCatching {
        ImageDecoder.createSource(contentResolver, this)
            .let { ImageDecoder.decodeBitmap(it) }
    }
    // The fallback runs only when ImageDecoder threw; errors from either attempt are swallowed.
    return if (result.isFailure) {
        @Suppress("DEPRECATION")
        runCatching { MediaStore.Images.Media.getBitmap(contentResolver, this) }
            .getOrNull()
    } else {
        result.getOrNull()
    }
}
