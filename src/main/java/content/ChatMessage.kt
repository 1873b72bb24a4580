package content

import app.calendar.entity.ChatMessageCommentEntity
import app.calendar.entity.ChatMessageEntity
import app.calendar.entity.ChatMessageImageEntity

/**
 * One chat message row with its comment row (comment messages) and its image rows (image
 * messages), as MessageContentDao reads and writes them together.
 */
data class ChatMessage(
    val message: ChatMessageEntity,
    val comment: ChatMessageCommentEntity? = null,
    val images: List<ChatMessageImageEntity> = emptyList(),
) {
    val messageId: Long get() = message.id
    val timestamp get() = message.timestamp
    val calendarId: Long get() = message.calendarId
    val userId: Long get() = message.userId
    val userType: ChatMessageEntity.UserType get() = message.userType
    val type: ChatMessageEntity.MessageType get() = message.type
    val syncStatus: ChatMessageEntity.SyncStatus get() = message.syncStatus
}
