/*
 * Models a sticker configuration payload with kotlinx.serialization, nesting default_stickers,
 * then birthday_match, then a single sticker; each level is nullable and defaults to null.
 */
package app.sticker

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName only sets the serial descriptor name; JSON keys come from the
 * property names or their SerialName.
 */
@Serializable
@SerialName("works.jubilee.timetree.data.stickerapi.response.StickerConfigResponse")
data class StickerConfigResponse(
    @SerialName("default_stickers") val defaultStickers: StickerConfigDefaultStickerResponse? = null,
) {

    /**
     * An absent birthday_match key decodes to null.
     */
    @Serializable
    @SerialName("works.jubilee.timetree.data.stickerapi.response.StickerConfigResponse.StickerConfigDefaultStickerResponse")
    data class StickerConfigDefaultStickerResponse(
        @SerialName("birthday_match") val birthdayMatch: StickerConfigDefaultStickerBirthdayMatchResponse? = null,
    ) {

        /**
         * An absent sticker key decodes to null.
         */
        @Serializable
        @SerialName("works.jubilee.timetree.data.stickerapi.response.StickerConfigResponse.StickerConfigDefaultStickerResponse.StickerConfigDefaultStickerBirthdayMatchResponse")
        data class StickerConfigDefaultStickerBirthdayMatchResponse(
            val sticker: Sticker? = null,
        )
    }
}
