/*
 * One serializable sticker category whose JSON keys match its property names: identifier,
 * string-keyed name map, stickers.
 */
package app.sticker

import kotlinx.serialization.Serializable

@Serializable
data class StickerCategoryResponse(
    val category: String,
    val name: Map<String, String>,
    val stickers: List<Sticker>
)
