/*
 * Converts a stored per-day calendar birthday sticker to its domain model, renaming the calendar
 * id and user fields and translating both media types to the domain enum.
 */
package sticker.mapper

import app.model.sticker.CalendarBirthdayStickerEntity
import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel

fun CalendarBirthdayStickerEntity.toCalendarBirthdayStickerModel(): CalendarBirthdayStickerModel {
    // isDeactivated is derived only from deactivatedAt being non-null; the timestamp itself is not
    // passed on.
    return CalendarBirthdayStickerModel(
        timeTreeCalendarId = timetreeCalendarId,
        epochDay = epochDay,
        stickerId = stickerId,
        dailyMediaType = dailyStickerMediaType.toStickerModelMediaType(),
        dailyStickerUrl = dailyStickerUrl,
        monthlyMediaType = monthlyStickerMediaType.toStickerModelMediaType(),
        monthlyStickerUrl = monthlyStickerUrl,
        updatedUserId = userId,
        updatedAt = updatedAt,
        isDeactivated = deactivatedAt != null,
    )
}
