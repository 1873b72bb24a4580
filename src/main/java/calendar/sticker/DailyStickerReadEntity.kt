/*
 * Records when a calendar's daily sticker for one day was read.
 */
package calendar.sticker

data class DailyStickerReadEntity(
    val timetreeCalendarId: Long,
    val epochDay: Long,
    val readAt: Long,
)
