package works.jubilee.timetree.components.sticker.ui

/**
 * Only id is required. name and imageUrl have defaults.
 */
private data class StickerUpdateUser(
    val id: Long,
    val name: String = "",
    val imageUrl: String = "",
)
