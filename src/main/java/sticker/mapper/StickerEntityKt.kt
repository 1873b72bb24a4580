/*
 * Maps sticker responses into stored StickerEntity rows and into domain models. Two builders yield
 * a full catalog entity or a stripped one for calendar stickers, and a third builds a
 * calendar-free default model. Media type strings are matched twice, once to the stored MediaType
 * and once to the domain StickerMediaType.
 */
package sticker.mapper

import calendar.sticker.MediaType
import app.model.sticker.StickerEntity
import app.model.sticker.StickerType
import app.sticker.Sticker
import works.jubilee.timetree.domain.sticker.model.StickerMediaType
import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel

/**
 * Used for catalog stickers, so the entity keeps the category, its names per language and the
 * caller's order; the sticker type is always Birthday.
 */
fun Sticker.toStickerEntity(
    category: String,
    categoryName: Map<String, String>,
    order: Int,
): StickerEntity {
    return StickerEntity(
        id = id,
        stickerType = StickerType.Birthday,
        category = category,
        categoryName = categoryName.toCategoryName(),
        dailyMediaType = daily.mediaType.toMediaType(),
        dailyUrl = daily.url,
        monthlyMediaType = monthly.mediaType.toMediaType(),
        monthlyUrl = monthly.url,
        thumbnailMediaType = thumbnail.mediaType.toMediaType(),
        thumbnailUrl = thumbnail.url,
        order = order,
    )
}

/**
 * Keeps only the id and the media fields; category, names and order are left empty or zero.
 */
fun Sticker.toStickerEntityForCalendarSticker(): StickerEntity {
    return StickerEntity(
        id = id,
        stickerType = StickerType.Birthday,
        category = "",
        categoryName = StickerEntity.MultiLanguageName(emptyMap()),
        dailyMediaType = daily.mediaType.toMediaType(),
        dailyUrl = daily.url,
        monthlyMediaType = monthly.mediaType.toMediaType(),
        monthlyUrl = monthly.url,
        thumbnailMediaType = thumbnail.mediaType.toMediaType(),
        thumbnailUrl = thumbnail.url,
        order = 0,
    )
}

/**
 * Wraps the map unchanged, so localization lookups later run on exactly these keys.
 */
private fun Map<String, String>.toCategoryName(): StickerEntity.MultiLanguageName {
    return StickerEntity.MultiLanguageName(data = this)
}

/**
 * Matching is exact and case-sensitive, so "Lottie" or "IMAGE" maps to Unknown.
 */
private fun String.toMediaType(): MediaType {
    return when (this) {
        "lottie" -> MediaType.Lottie
        "image" -> MediaType.Image
        else -> MediaType.Unknown
    }
}

// Default model that is not bound to any calendar.
fun Sticker.toDefaultCalendarBirthdayStickerModel(): CalendarBirthdayStickerModel {
    // The domain model is built straight from the response with zero calendar id, day and time and
    // no updating user.
    return CalendarBirthdayStickerModel(
        timeTreeCalendarId = 0,
        epochDay = 0,
        stickerId = id,
        dailyMediaType = daily.mediaType.toModelMediaType(),
        dailyStickerUrl = daily.url,
        monthlyMediaType = monthly.mediaType.toModelMediaType(),
        monthlyStickerUrl = monthly.url,
        updatedUserId = null,
        updatedAt = 0,
        isDeactivated = false,
        isLocalSticker = true,
    )
}

/**
 * Must stay in step with toMediaType so that a new type string maps the same way in both the
 * stored and the domain form.
 */
private fun String.toModelMediaType(): StickerMediaType {
    return when (this) {
        "lottie" -> StickerMediaType.Lottie
        "image" -> StickerMediaType.Image
        else -> StickerMediaType.Unknown
    }
}
