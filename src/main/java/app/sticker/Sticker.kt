/*
 * Holds a sticker's id and three media entries, each a media type and URL; fields missing on
 * decode take these defaults.
 */
package app.sticker

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("works.jubilee.timetree.data.stickerapi.response.StickerResponse")
data class Sticker(
    val id: Long = -1,
    val daily: StickerMediaResponse = StickerMediaResponse("", ""),
    val monthly: StickerMediaResponse = StickerMediaResponse("", ""),
    val thumbnail: StickerMediaResponse = StickerMediaResponse("", ""),
) {
    /**
     * Labels the output StickerResponse, matching the serial name instead of the class name.
     */
    override fun toString(): String =
        "StickerResponse(id=$id, daily=$daily, monthly=$monthly, thumbnail=$thumbnail)"

    /**
     * With no defaults here, a media object missing either key fails to decode.
     */
    @Serializable
    @SerialName("works.jubilee.timetree.data.stickerapi.response.StickerResponse.StickerMediaResponse")
    data class StickerMediaResponse(
        @SerialName("media_type")
        val mediaType: String,
        val url: String,
    )
}
