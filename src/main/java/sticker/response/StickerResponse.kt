/*
 * Holds a sticker record decoded with kotlinx.serialization: an id plus three media entries, each
 * pairing a media type with a URL.
 */
package sticker.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field has a default, so a payload missing a key still decodes, giving id -1 or media with
 * both strings empty; thumbnail reads the thumbnail_long key.
 */
@Serializable
data class StickerResponse(
    val id: Long = -1,
    val daily: StickerMediaResponse = StickerMediaResponse("", ""),
    val monthly: StickerMediaResponse = StickerMediaResponse("", ""),
    @SerialName("thumbnail_long")
    val thumbnail: StickerMediaResponse = StickerMediaResponse("", ""),

    ) {
    /**
     * Neither field has a default, so decoding fails when a media object lacks media_type or url.
     */
    @Serializable
    data class StickerMediaResponse(
        @SerialName("media_type") val mediaType: String,
        val url: String,
    )
}
