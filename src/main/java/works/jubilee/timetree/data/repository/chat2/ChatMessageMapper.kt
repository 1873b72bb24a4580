/*
 * Converts chat messages received from the app layer into local database content: a message row
 * plus either a comment row or ordered image rows. For a batch, it first reads the already synced
 * local messages covering the batch's timestamp range. Each incoming message then reuses the id of
 * a local message with the same calendar and timestamp. All built rows are marked Synced.
 */
package works.jubilee.timetree.data.repository.chat2

import app.calendar.entity.ChatMessageEntity.MessageType as ChatMessageType
import app.calendar.entity.ChatMessageEntity.UserType as ChatUserType
import content.ChatMessage
import app.calendar.entity.ChatMessageCommentEntity
import app.calendar.entity.ChatMessageEntity
import app.calendar.entity.ChatMessageImageEntity
import app.chat.model.AppChatMessage
import works.jubilee.timetree.data.database.dao.MessageContentDao

private fun ChatMessageType.toMessageType(): ChatMessageEntity.MessageType {
    return when (this) {
        ChatMessageType.Comment -> ChatMessageEntity.MessageType.Comment
        ChatMessageType.Image -> ChatMessageEntity.MessageType.Image
        ChatMessageType.Unknown -> ChatMessageEntity.MessageType.Unknown
    }
}

private fun ChatUserType.toUserType(): ChatMessageEntity.UserType {
    return when (this) {
        ChatUserType.User -> ChatMessageEntity.UserType.User
        ChatUserType.Guide -> ChatMessageEntity.UserType.Guide
        ChatUserType.Unknown -> ChatMessageEntity.UserType.Unknown
    }
}

/**
 * With a null localMessageId the row id is 0L, and the comment or image rows copy that same id as
 * their messageId.
 */
fun AppChatMessage.toChatMessageContent(localMessageId: Long?): ChatMessage {
    val entity = ChatMessageEntity(
        id = localMessageId ?: 0L,
        timestamp = timestamp,
        calendarId = calendarId,
        userId = userId,
        userType = userType.toUserType(),
        type = type.toMessageType(),
        syncStatus = ChatMessageEntity.SyncStatus.Synced
    )
    // The when covers the three message subclasses with no else branch, so a new subclass must be
    // added here.
    return when (this) {
        is AppChatMessage.CommentMessage -> ChatMessage(
            message = entity,
            comment = ChatMessageCommentEntity(
                messageId = entity.id,
                comment = comment,
                ogps = ogps
            )
        )

        is AppChatMessage.ImageMessage -> ChatMessage(
            message = entity,
            images = images.mapIndexed { index, image ->
                ChatMessageImageEntity(
                    imageId = 0L,
                    messageId = entity.id,
                    position = index,
                    url = image.originalUrl,
                    width = image.originalWidth,
                    height = image.originalHeight,
                    thumbnailUrl = image.thumbnailUrl,
                    thumbnailWidth = image.thumbnailWidth,
                    thumbnailHeight = image.thumbnailHeight
                )
            }
        )

        is AppChatMessage.UnknownMessage -> ChatMessage(message = entity)
    }
}

suspend fun List<AppChatMessage>.toLocalChatMessageContent(
    calendarId: Long,
    chatMessageDao: MessageContentDao
): List<ChatMessage> {
    // An empty list returns at once without querying the DAO.
    if (this.isEmpty()) {
        return emptyList()
    }
    // For timestamps 300, 100 and 200 the query covers 100 to 300, one call for the whole batch.
    val timestampFrom = this.minOf { it.timestamp }
    val timestampTo = this.maxOf { it.timestamp }
    val localChatMessages = chatMessageDao.selectSyncedInRange(
        calendarId = calendarId,
        startTimestamp = timestampFrom,
        endTimestamp = timestampTo
    )
    // Reuse the local id of an already synced message with the same calendar and timestamp
    return this.map { message ->
        message.toChatMessageContent(
            localMessageId = localChatMessages.firstOrNull {
                // The calendarId argument limits the query, but the match here compares each
                // message's own calendarId. When nothing matches, the id is null and becomes 0L.
                it.calendarId == message.calendarId && it.timestamp == message.timestamp
            }?.id
        )
    }
}
