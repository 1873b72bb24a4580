package sticker.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * カレンダーステッカー単体のレスポンス
 * @param calendarSticker CalendarStickerResponse型
 */
@Serializable
@SerialName("works.jubilee.timetree.data.stickerapi.response.CalendarStickerSingleResponse")
data class CalendarStickerSingleResponse(
    @SerialName("calendar_sticker")
    val calendarSticker: CalendarStickerResponse
)
