/*
 * Translates the entity media-type enum into the domain one, and any value besides Lottie or
 * Image, Unknown included, becomes Unknown.
 */
package sticker.mapper

import calendar.sticker.MediaType
import works.jubilee.timetree.domain.sticker.model.StickerMediaType

internal fun MediaType.toStickerModelMediaType(): StickerMediaType {
    return when (this) {
        MediaType.Lottie -> StickerMediaType.Lottie
        MediaType.Image -> StickerMediaType.Image
        else -> StickerMediaType.Unknown
    }
}
