package image.util

import S5.Size
import S5.h_2

/**
 * None carries no size; loadImageUrl applies a size only for Thumbnail.
 */
enum class ImageSizePreset(val size: h_2?) {
    None(null),
    Thumbnail(
        Size(
            512,
            384,
        )
    )
}
