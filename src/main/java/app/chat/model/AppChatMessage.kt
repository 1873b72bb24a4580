/*
 * Models chat messages as a sealed hierarchy sharing calendar, timestamp, message type, user type
 * and user id. Each subclass passes a fixed message type to the base constructor, so callers never
 * supply it.
 */
package app.chat.model

import app.calendar.entity.ChatMessageEntity.MessageType as ChatMessageType
import app.calendar.entity.ChatMessageEntity.UserType as ChatUserType
import works.jubilee.timetree.db.Ogp
import works.jubilee.timetree.type.MicroTimestamp

/**
 * Because the class is sealed, a `when` over its subclasses can be exhaustive without an else
 * branch.
 */
sealed class AppChatMessage(
    val calendarId: Long,
    val timestamp: MicroTimestamp,
    val type: ChatMessageType,
    val userType: ChatUserType,
    val userId: Long,
) {
    /**
     * Text message; `ogps` is nullable, so absent and empty lists stay distinct.
     */
    class CommentMessage(
        calendarId: Long,
        timestamp: MicroTimestamp,
        userType: ChatUserType,
        userId: Long,
        val comment: String,
        val ogps: List<Ogp>?
    ) : AppChatMessage(calendarId, timestamp, ChatMessageType.Comment, userType, userId)

    /**
     * Image message carrying one or more image descriptors.
     */
    class ImageMessage(
        calendarId: Long,
        timestamp: MicroTimestamp,
        userType: ChatUserType,
        userId: Long,
        val images: List<ImageResponse>
    ) : AppChatMessage(calendarId, timestamp, ChatMessageType.Image, userType, userId)

    /**
     * Fallback for unrecognised types; it holds only the shared base fields.
     */
    class UnknownMessage(
        calendarId: Long,
        timestamp: MicroTimestamp,
        userType: ChatUserType,
        userId: Long
    ) : AppChatMessage(calendarId, timestamp, ChatMessageType.Unknown, userType, userId)
}
