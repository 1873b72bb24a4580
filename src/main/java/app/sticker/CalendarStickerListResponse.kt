/*
 * Serializable wrapper decoding the JSON "calendar_stickers" array into sticker responses.
 */
package app.sticker

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CalendarStickerListResponse(
    @SerialName("calendar_stickers")
    val calendarStickers: List<CalendarStickerResponse>
)
