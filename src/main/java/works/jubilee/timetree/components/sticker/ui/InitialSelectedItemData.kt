/*
 * Holds a stick ID plus optional user ID, name and image URL.
 */
package works.jubilee.timetree.components.sticker.ui

internal data class InitialSelectedItemData(
    val stickId: Long,
    val userId: Long? = null,
    val userName: String = "",
    val userImageUrl: String = "",
)
