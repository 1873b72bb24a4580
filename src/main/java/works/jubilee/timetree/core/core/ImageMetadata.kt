/*
 * Holds an image's pixel dimensions together with its MIME type string.
 */
package works.jubilee.timetree.core.core

import android.util.Size

data class ImageMetadata(
    val size: Size,
    val mimeType: String
)
