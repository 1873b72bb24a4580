/*
 * Holds a user's id, with name and image URL defaulting to empty.
 */
package works.jubilee.timetree.components.sticker.ui

internal data class StickerUpdateUser(
    val id: Long,
    val name: String = "",
    val imageUrl: String = "",
)
