package sticker.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ステッカーカテゴリ一覧のレスポンス
 * @param stickerCategories StickerCategoryResponse型のList
 */
@Serializable
@SerialName("works.jubilee.timetree.data.stickerapi.response.StickerCategoryListResponse")
data class StickerCategoryListResponse(
    @SerialName("sticker_categories")
    val stickerCategories: List<StickerCategoryResponse>
)
