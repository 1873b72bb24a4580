/*
 * Flattens one sticker category response into entities that share its category id and names.
 */
package sticker.mapper

import calendar.sticker.StickerEntity
import sticker.response.StickerCategoryResponse

internal fun StickerCategoryResponse.toStickerEntities(categoryOrder: Int): List<StickerEntity> {

    // Order is categoryOrder * 10000 + index, so the third sticker of category 2 gets 20003, which
    // keeps categories apart while each has under 10000 stickers.
    return this.stickers.mapIndexed { index, sticker ->

        sticker.toStickerEntity(
            category = this.category,
            categoryName = this.name,
            order = categoryOrder * 10000 + index,
        )
    }
}
