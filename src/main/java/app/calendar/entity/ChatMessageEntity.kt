/*
 * Describes one chat message by ids, a MicroTimestamp and three nested enums, each carrying a
 * string id; UserType and SyncStatus can turn an id back into a constant.
 */
package app.calendar.entity

import works.jubilee.timetree.type.MicroTimestamp

data class ChatMessageEntity(
    val id: Long,
    val timestamp: MicroTimestamp,
    val calendarId: Long,
    val userId: Long,
    val userType: UserType,
    val type: MessageType,
    val syncStatus: SyncStatus,
) {
    /**
     * There is no lookup helper for this enum here, and Image's id is the plural "images".
     */
    enum class MessageType(val id: String) {
        Unknown("unknown"),
        Comment("comment"),
        Image("images"),
    }

    /**
     * Ids here are capitalized, unlike the lowercase ids of the other two enums.
     */
    enum class UserType(val id: String) {
        Unknown("Unknown"),
        User("User"),
        Guide("Guide");

        companion object {
            /** An id that no constant has gives Unknown. */
            fun fromId(id: String): UserType = entries.firstOrNull { it.id == id } ?: Unknown
        }
    }

    enum class SyncStatus(val id: String) {
        Pending("pending"),
        Sending("sending"),
        Synced("synced"),
        Failed("failed");

        companion object {
            /**
             * Unlike UserType.fromId, an id with no match makes first throw
             * NoSuchElementException, and matching is case-sensitive, so "Synced" fails.
             */
            fun fromId(id: String): SyncStatus {
                return entries.first { it.id == id }
            }
        }
    }
}
