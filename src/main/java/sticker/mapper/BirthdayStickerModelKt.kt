package sticker.mapper

import calendar.sticker.MediaType
import calendar.sticker.StickerEntity
import works.jubilee.timetree.domain.sticker.model.BirthdayStickerModel

/**
 * Converts a stored sticker entity to the domain birthday sticker model, picking the category name
 * for the given locale language and translating each media type to its domain enum.
 */
fun StickerEntity.toCalendarBirthdayStickerModel(localeLanguage: String): BirthdayStickerModel {
    return BirthdayStickerModel(
        id = id,
        category = category,
        categoryName = categoryName.getLocalized(localeLanguage),
        dailyMediaType = dailyMediaType.toStickerModelMediaType(),
        dailyUrl = dailyUrl,
        monthlyMediaType = monthlyMediaType.toStickerModelMediaType(),
        monthlyUrl = monthlyUrl,
        thumbnailUrl = when (thumbnailMediaType) {
            // Only image thumbnails keep their URL; Lottie and Unknown thumbnails get an empty
            // string.
            MediaType.Image -> thumbnailUrl
            else -> ""
        },
        order = order,
    )
}
