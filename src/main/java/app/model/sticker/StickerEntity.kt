/*
 * Holds one sticker's data: its type, a category with names per language, a media kind and URL
 * each for daily, monthly and thumbnail use, and a sort order.
 */
package app.model.sticker

data class StickerEntity(
    val id: Long,
    val type: StickerType,
    val category: String,
    val categoryName: MultiLanguageName,
    val dailyMediaType: MediaType2,
    val dailyUrl: String,
    val monthlyMediaType: MediaType2,
    val monthlyUrl: String,
    val thumbnailMediaType: MediaType2,
    val thumbnailUrl: String,
    val order: Int,
) {
    data class MultiLanguageName(
        val names: Map<String, String>
    ) {
        // Falls back to the English name, then to an empty string.
        fun getLocalized(localeLanguage: String): String {
            // A localized name that is present but empty also falls back to English, while an
            // empty English name is returned as it is.
            return names[localeLanguage]?.takeIf { it.isNotEmpty() } ?: names["en"] ?: ""
        }
    }
}
