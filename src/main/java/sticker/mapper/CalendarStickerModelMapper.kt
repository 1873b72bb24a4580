/*
 * Converts a stored calendar sticker entity into the domain model and translates both media types.
 */
package sticker.mapper

import calendar.sticker.CalendarStickerEntity
import works.jubilee.timetree.domain.sticker.model.CalendarStickerModel

internal fun CalendarStickerEntity.toCalendarStickerModel(): CalendarStickerModel {
    // A non-null deactivatedAt only sets isDisabled to true and the timestamp itself is dropped;
    // isDefault is not passed here.
    return CalendarStickerModel(
        timetreeCalendarId = timetreeCalendarId,
        epochDay = epochDay,
        stickerId = stickerId,
        dailyStickerMediaType = dailyStickerMediaType.toStickerModelMediaType(),
        dailyStickerUrl = dailyStickerUrl,
        monthlyStickerMediaType = monthlyStickerMediaType.toStickerModelMediaType(),
        monthlyStickerUrl = monthlyStickerUrl,
        userId = userId,
        updatedAt = updatedAt,
        isDisabled = deactivatedAt != null,
    )
}
