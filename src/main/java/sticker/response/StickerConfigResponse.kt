/*
 * Decodes a sticker configuration JSON object through three nested levels, default_stickers then
 * birthday_match then sticker.
 */
package sticker.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StickerConfigResponse(
    @SerialName("default_stickers")
    val defaultStickers: StickerConfigDefaultStickerResponse? = null,
) {
    /**
     * Every property at each level defaults to null, so a missing key at any depth still decodes.
     */
    @Serializable
    data class StickerConfigDefaultStickerResponse(
        @SerialName("birthday_match")
        val birthdayMatch: StickerConfigDefaultStickerBirthdayMatchResponse? = null,
    ) {
        @Serializable
        data class StickerConfigDefaultStickerBirthdayMatchResponse(
            val sticker: StickerResponse? = null,
        )
    }
}
