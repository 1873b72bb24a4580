/*
 * Converts a birthday sticker network response into a stored sticker entity or a domain calendar
 * sticker model. Each daily, monthly and thumbnail media-type string becomes an enum. Catalogue
 * entities take their category, names and order from the caller; the calendar-sticker variant
 * leaves them blank.
 */
package sticker.mapper

import calendar.sticker.MediaType
import calendar.sticker.StickerEntity
import calendar.sticker.StickerType
import works.jubilee.timetree.domain.sticker.model.StickerMediaType
import sticker.response.StickerResponse
import works.jubilee.timetree.domain.sticker.model.CalendarStickerModel

/**
 * Wraps the raw language-keyed map of category names in the entity's multi-language name type.
 */
private fun Map<String, String>.toCategoryName() = StickerEntity.MultiLanguageName(this)

/**
 * Matching is exact and case-sensitive, so "Lottie" or an unlisted string such as "video" becomes
 * Unknown instead of failing.
 */
private fun String.parseEntityMediaType() = when (this) {
    "lottie" -> MediaType.Lottie
    "image" -> MediaType.Image
    else -> MediaType.Unknown
}

/**
 * Same string rules as the entity parser, but yields the domain enum for models built straight
 * from a response.
 */
private fun String.parseModelMediaType() = when (this) {
    "lottie" -> StickerMediaType.Lottie
    "image" -> StickerMediaType.Image
    else -> StickerMediaType.Unknown
}

/**
 * Every entity built here is typed Birthday whatever its category. The order is stored unchanged,
 * so the caller chooses the sort key.
 */
internal fun StickerResponse.toStickerEntity(category: String, categoryName: Map<String, String>, order: Int): StickerEntity {
    return StickerEntity(
        id = this.id,
        type = StickerType.Birthday,
        category = category,
        categoryName = categoryName.toCategoryName(),
        dailyMediaType = this.daily.mediaType.parseEntityMediaType(),
        dailyUrl = this.daily.url,
        monthlyMediaType = this.monthly.mediaType.parseEntityMediaType(),
        monthlyUrl = this.monthly.url,
        thumbnailMediaType = this.thumbnail.mediaType.parseEntityMediaType(),
        thumbnailUrl = this.thumbnail.url,
        order = order,
    )
}

/**
 * Calendar id, epoch day and updatedAt are zero and userId is null; isDefault marks the
 * result as the default sticker.
 */
internal fun StickerResponse.toDefaultCalendarBirthdayStickerModel(): CalendarStickerModel {
    return CalendarStickerModel(
        timetreeCalendarId = 0,
        epochDay = 0,
        stickerId = this.id,
        dailyStickerMediaType = this.daily.mediaType.parseModelMediaType(),
        dailyStickerUrl = this.daily.url,
        monthlyStickerMediaType = this.monthly.mediaType.parseModelMediaType(),
        monthlyStickerUrl = this.monthly.url,
        userId = null,
        updatedAt = 0,
        isDisabled = false,
        isDefault = true,
    )
}

/**
 * CalendarSticker経由で設定されるStickerでは カテゴリ情報は含めません
 */
internal fun StickerResponse.toStickerEntityForCalendarSticker(): StickerEntity {
    // An empty category, an empty name map and order 0 leave only the media data that a calendar
    // sticker copies out of this entity.
    return StickerEntity(
        id = this.id,
        type = StickerType.Birthday,
        category = "",
        categoryName = StickerEntity.MultiLanguageName(emptyMap()),
        dailyMediaType = this.daily.mediaType.parseEntityMediaType(),
        dailyUrl = this.daily.url,
        monthlyMediaType = this.monthly.mediaType.parseEntityMediaType(),
        monthlyUrl = this.monthly.url,
        thumbnailMediaType = this.thumbnail.mediaType.parseEntityMediaType(),
        thumbnailUrl = this.thumbnail.url,
        order = 0,
    )
}
