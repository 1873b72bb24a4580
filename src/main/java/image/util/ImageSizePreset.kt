/*
 * Named target sizes for image requests. None carries no size.
 */
package image.util

import coil3.size.Size

enum class ImageSizePreset(val size: Size?) {
    None(null),
    Thumbnail(
        Size(
            512,
            384,
        )
    )
}
