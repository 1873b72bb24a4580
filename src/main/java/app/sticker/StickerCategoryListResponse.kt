/*
 * Deserializes a payload whose "sticker_categories" key holds the list of sticker category
 * entries.
 */
package app.sticker

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StickerCategoryListResponse(
    @SerialName("sticker_categories")
    val stickerCategories: List<StickerCategoryResponse>,
)
