package app.calendar.entity

import android.net.Uri

/**
 * Image metadata tied to a chat message.
 */
data class ChatMessageImageEntity(
    val imageId: Long,
    val messageId: Long,
    val position: Int,
    val url: Uri,
    val width: Int,
    val height: Int,
    val thumbnailUrl: Uri,
    val thumbnailWidth: Int,
    val thumbnailHeight: Int,
)
