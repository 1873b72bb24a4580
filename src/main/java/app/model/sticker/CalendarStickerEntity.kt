/*
 * Holds one sticker record tied to a calendar, day and user, with separate media type and URL for
 * daily and monthly display.
 */
package app.model.sticker

/**
 * Unless passed in, deactivatedAt is null and updatedAt is zero.
 */
data class CalendarStickerEntity(
    val id: Long,
    val timetreeCalendarId: Long,
    val epochDay: Long,
    val stickerType: StickerType,
    val stickerId: Long,
    val dailyStickerMediaType: MediaType2,
    val dailyStickerUrl: String,
    val monthlyStickerMediaType: MediaType2,
    val monthlyStickerUrl: String,
    val userId: Long,
    val deactivatedAt: Long? = null,
    val updatedAt: Long = 0,
)
