/*
 * Wraps one calendar sticker under the "calendar_sticker" JSON key, decoded through
 * CalendarStickerResponse's own serializer.
 */
package app.sticker

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("works.jubilee.timetree.data.stickerapi.response.CalendarStickerSingleResponse")
data class CalendarStickerSingleResponse(
    @SerialName("calendar_sticker")
    val calendarSticker: CalendarStickerResponse,
)
