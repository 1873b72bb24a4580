/*
 * Maps a category's stickers to entities ordered by categoryOrder * 10000 + index; for example,
 * category 2's third sticker gets 20002.
 */
package sticker.mapper

import app.sticker.StickerCategoryResponse

fun StickerCategoryResponse.toBirthdayStickerEntities(
    categoryOrder: Int,
) = stickers.mapIndexed { index, sticker ->
    sticker.toStickerEntity(category, name, categoryOrder * 10000 + index)
}
