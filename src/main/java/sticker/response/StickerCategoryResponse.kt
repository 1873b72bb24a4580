package sticker.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ステッカーカテゴリのレスポンス
 * @param category カテゴリの文字列指定
 * @param name Map<String, String>タイプの名前
 * @param stickers StickerResponse型のList
 */
@Serializable
@SerialName("works.jubilee.timetree.data.stickerapi.response.StickerCategoryResponse")
data class StickerCategoryResponse(
    val category: String,
    val name: Map<String, String>,
    val stickers: List<StickerResponse>,
)
