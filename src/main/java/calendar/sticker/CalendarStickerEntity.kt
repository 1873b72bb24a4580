/*
 * Describes one sticker placed on a calendar day, with a separate media type and URL for its daily
 * and monthly display.
 */
package calendar.sticker

data class CalendarStickerEntity(
    val id: Long,
    val timetreeCalendarId: Long,
    val epochDay: Long,
    val stickerType: StickerType,
    val stickerId: Long,
    val dailyStickerMediaType: MediaType,
    val dailyStickerUrl: String,
    val monthlyStickerMediaType: MediaType,
    val monthlyStickerUrl: String,
    val userId: Long,
    val deactivatedAt: Long? = null,
    val updatedAt: Long = 0,
)
