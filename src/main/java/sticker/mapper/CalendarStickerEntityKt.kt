/*
 * Turns a calendar sticker response into a storable per-day birthday sticker, taking media types
 * and URLs from its embedded sticker.
 */
package sticker.mapper

import app.model.sticker.CalendarBirthdayStickerEntity
import app.model.sticker.StickerType
import app.sticker.CalendarSticker

fun CalendarSticker.toCalendarStickerEntity(): CalendarBirthdayStickerEntity {
    // Only the embedded sticker's id, media types and URLs are used here; its blank category and
    // zero order are discarded.
    val stickerEntity = sticker.toStickerEntityForCalendarSticker()
    // A deactivated sticker is stored with stickerId 0L in place of the real id, while its media
    // fields are still copied.
    return CalendarBirthdayStickerEntity(
        id = id,
        timetreeCalendarId = timetreeCalendarId,
        epochDay = epochDay,
        stickerId = if (this.deactivatedAt != null) 0L else stickerEntity.id,
        stickerType = StickerType.Birthday,
        dailyStickerMediaType = stickerEntity.dailyMediaType,
        dailyStickerUrl = stickerEntity.dailyUrl,
        monthlyStickerMediaType = stickerEntity.monthlyMediaType,
        monthlyStickerUrl = stickerEntity.monthlyUrl,
        userId = userId,
        deactivatedAt = deactivatedAt,
        updatedAt = updatedAt,
    )
}
