/*
 * Holds the sticker entries decoded from the JSON array under the key "calendar_stickers".
 */
package sticker.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CalendarStickerListResponse(
    @SerialName("calendar_stickers") val calendarStickers: List<CalendarStickerResponse>,
)
