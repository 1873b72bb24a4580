/*
 * Turns a stored sticker entity into the display model and picks the category name for one
 * language.
 */
package sticker.mapper

import calendar.sticker.MediaType
import calendar.sticker.StickerEntity
import works.jubilee.timetree.domain.sticker.model.StickerModel

internal fun StickerEntity.toCalendarStickerModel(localeLanguage: String): StickerModel {
    return StickerModel(
        id = this.id,
        category = this.category,
        categoryName = this.categoryName.getLocalized(localeLanguage),
        dailyMediaType = this.dailyMediaType.toStickerModelMediaType(),
        dailyUrl = this.dailyUrl,
        monthlyMediaType = this.monthlyMediaType.toStickerModelMediaType(),
        monthlyUrl = this.monthlyUrl,
        thumbnailUrl = when (this.thumbnailMediaType) {
            // Only image thumbnails keep their URL. A Lottie or unknown thumbnail yields an empty
            // string, and the thumbnail type itself is not passed on.
            MediaType.Image -> this.thumbnailUrl
            else -> ""
        },
        order = this.order,
    )

}
