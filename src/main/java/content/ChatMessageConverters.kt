package content

import app.calendar.entity.ChatMessageEntity.MessageType
import app.calendar.entity.ChatMessageEntity.SyncStatus
import app.calendar.entity.ChatMessageEntity.UserType
import app.column.ColumnConverter

/**
 * Column converters of the ChatMessage table: each enum is stored as its id. A stored user or
 * message type that no constant has reads back as Unknown; an unknown sync status throws.
 */
object UserTypeConverter : ColumnConverter<UserType, String>(
    column = { type -> type.id },
    property = UserType::fromId,
)

object MessageTypeConverter : ColumnConverter<MessageType, String>(
    column = { type -> type.id },
    property = { id -> MessageType.entries.firstOrNull { it.id == id } ?: MessageType.Unknown },
)

object SyncStatusConverter : ColumnConverter<SyncStatus, String>(
    column = { status -> status.id },
    property = SyncStatus::fromId,
)
