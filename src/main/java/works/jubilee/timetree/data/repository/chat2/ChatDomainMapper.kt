/*
 * Builds chat domain models from stored chat message content, one builder per message kind.
 * Callers check the kind with isCommentType or isImageType, then pick the matching builder and
 * pass in read state and a user map keyed by user id. Every builder fills the same shared fields
 * (id, timestamp, sender, read counts, sync status) and adds only the content of its own kind.
 */
package works.jubilee.timetree.data.repository.chat2

import app.calendar.entity.ChatMessageEntity.SyncStatus
import app.calendar.entity.ChatMessageEntity.UserType
import content.ChatMessage
import app.calendar.entity.ChatMessageCommentEntity
import app.calendar.entity.ChatMessageEntity
import works.jubilee.timetree.domain.chat.model.ChatCalendarUserDomainModel
import works.jubilee.timetree.domain.chat.model.ChatDomainModel

/**
 * Maps each of the four sync states one to one, so a new state added to the enum fails to compile
 * here until it is handled.
 */
private fun ChatMessageEntity.SyncStatus.toSyncStatus(): SyncStatus {
    return when (this) {
        ChatMessageEntity.SyncStatus.Pending -> SyncStatus.Pending
        ChatMessageEntity.SyncStatus.Sending -> SyncStatus.Sending
        ChatMessageEntity.SyncStatus.Synced -> SyncStatus.Synced
        ChatMessageEntity.SyncStatus.Failed -> SyncStatus.Failed
    }
}

/**
 * Only User and Guide keep their value; any other type, including ones added later, becomes
 * Unknown.
 */
private fun ChatMessageEntity.UserType.toUserType(): UserType {
    return when (this) {
        ChatMessageEntity.UserType.User -> UserType.User
        ChatMessageEntity.UserType.Guide -> UserType.Guide
        else -> UserType.Unknown
    }
}

fun ChatMessage.isCommentType(): Boolean {
    return type == ChatMessageEntity.MessageType.Comment
}

fun ChatMessage.isImageType(): Boolean {
    return type == ChatMessageEntity.MessageType.Image
}

/**
 * Throws IllegalArgumentException when the message has no comment, so call it only after
 * isCommentType returns true.
 */
fun ChatMessage.requireComment(): ChatMessageCommentEntity {
    return requireNotNull(comment)
}

/**
 * Sender name and image come from users by userId; a sender missing from the map yields null for
 * both rather than an error. readCount, readComplete and showReadCount are copied as given.
 */
fun ChatMessage.toChatDomainModelCommentType(
    readCount: Int,
    readComplete: Boolean,
    showReadCount: Boolean,
    users: Map<Long, ChatCalendarUserDomainModel>
): ChatDomainModel.CommentType {
    // A comment-type message stored without its comment row throws here instead of producing a
    // domain model with no text.
    val comment = requireNotNull(this.comment)
    return ChatDomainModel.CommentType(
        messageId = this.message.id,
        timestamp = this.timestamp,
        userId = this.userId,
        userType = this.userType.toUserType(),
        userName = users[this.userId]?.name,
        userImageUri = users[this.userId]?.imageUrl,
        readCount = readCount,
        readComplete = readComplete,
        showReadCount = showReadCount,
        syncStatus = this.syncStatus.toSyncStatus(),
        comment = comment.comment,
        ogps = comment.ogps
    )
}

/**
 * Unlike the comment builder, nothing here is required: a message with no image rows gives an
 * empty images list.
 */
fun ChatMessage.toChatDomainModelImageType(
    readCount: Int,
    readComplete: Boolean,
    showReadCount: Boolean,
    users: Map<Long, ChatCalendarUserDomainModel>
): ChatDomainModel.ImageType {
    return ChatDomainModel.ImageType(
        messageId = this.message.id,
        timestamp = this.timestamp,
        userId = this.userId,
        userType = this.userType.toUserType(),
        userName = users[this.userId]?.name,
        userImageUri = users[this.userId]?.imageUrl,
        readCount = readCount,
        readComplete = readComplete,
        showReadCount = showReadCount,
        syncStatus = this.syncStatus.toSyncStatus(),
        images = this.images.map {
            // Keeps the stored order of images and copies the full-size and thumbnail URLs and
            // sizes field by field.
            ChatDomainModel.ImageType.ChatImageModel(
                url = it.url,
                width = it.width,
                height = it.height,
                thumbnailUrl = it.thumbnailUrl,
                thumbnailWidth = it.thumbnailWidth,
                thumbnailHeight = it.thumbnailHeight
            )
        }
    )
}

/**
 * Carries only the shared fields, with no content, so a message whose kind is not recognised still
 * shows its sender and read state.
 */
fun ChatMessage.toChatDomainModelUnknownType(
    readCount: Int,
    readComplete: Boolean,
    showReadCount: Boolean,
    users: Map<Long, ChatCalendarUserDomainModel>
): ChatDomainModel.UnknownType {
    return ChatDomainModel.UnknownType(
        messageId = this.message.id,
        timestamp = this.timestamp,
        userId = this.userId,
        userType = this.userType.toUserType(),
        userName = users[this.userId]?.name,
        userImageUri = users[this.userId]?.imageUrl,
        readCount = readCount,
        readComplete = readComplete,
        showReadCount = showReadCount,
        syncStatus = this.syncStatus.toSyncStatus()
    )
}
