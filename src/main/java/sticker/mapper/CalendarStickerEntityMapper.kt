/*
 * Builds a calendar sticker entity from a calendar sticker response, taking the media fields from
 * its nested sticker converted without category data.
 */
package sticker.mapper

import calendar.sticker.CalendarStickerEntity
import calendar.sticker.StickerType
import sticker.response.CalendarStickerResponse

internal fun CalendarStickerResponse.toCalendarStickerEntity(): CalendarStickerEntity {
    val stickerEntity = this.sticker.toStickerEntityForCalendarSticker()

    // When deactivatedAt is set, the sticker id becomes 0, but the media types and URLs are still
    // copied from the nested sticker.
    return CalendarStickerEntity(
        id = this.id,
        timetreeCalendarId = this.timetreeCalendarId,
        epochDay = this.epochDay,
        stickerType = StickerType.Birthday,
        stickerId = if (this.deactivatedAt != null) 0L else stickerEntity.id,
        dailyStickerMediaType = stickerEntity.dailyMediaType,
        dailyStickerUrl = stickerEntity.dailyUrl,
        monthlyStickerMediaType = stickerEntity.monthlyMediaType,
        monthlyStickerUrl = stickerEntity.monthlyUrl,
        userId = this.userId,
        deactivatedAt = this.deactivatedAt,
        updatedAt = this.updatedAt,
    )
}
