/*
 * Stores and reads chat messages in the chat_message table, together with their comment and image
 * rows. Writes go through insert, which saves the message row first and then attaches its children
 * to the row id that save returns. Reads select by calendar, sync status, server id or timestamp
 * window, and return either newest-first or oldest-first. The public status and query helpers fix
 * a SyncStatus value and forward to the underscore-prefixed queries. Methods returning Flow
 * re-emit whenever Room sees the queried tables change.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import content.ChatMessage
import app.calendar.entity.ChatMessageCommentEntity
import app.calendar.entity.ChatMessageEntity
import app.calendar.entity.ChatMessageImageEntity
import kotlinx.coroutines.flow.Flow
import works.jubilee.timetree.type.MicroTimestamp

@Dao
interface MessageContentDao {
    /**
     * Runs every per-message insert inside one transaction, so a failure partway through rolls
     * back the whole batch; an empty list writes nothing.
     */
    @Transaction
    suspend fun insert(contents: List<ChatMessage>) {
        contents.forEach { content ->
            insert(content)
        }
    }

    /**
     * Inserts the message row, then its comment and images linked to the returned row id.
     */
    @Transaction
    suspend fun insert(content: ChatMessage): Long {
        // The row id returned here becomes the messageId copied into each child, so the message
        // must be written before its comment and images.
        val messageId = _insert(content.message)
        // A null comment writes no comment row, and an empty image list writes no image rows.
        content.comment?.let { comment ->
            _insert(comment.copy(messageId = messageId))
        }
        content.images.forEach { image ->
            _insert(image.copy(messageId = messageId))
        }
        return messageId
    }

    /**
     * REPLACE removes a conflicting existing row and writes the new one, so the id returned is the
     * one the children must point at.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun _insert(message: ChatMessageEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun _insert(comment: ChatMessageCommentEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun _insert(images: ChatMessageImageEntity)

    @Query(
        """
        DELETE FROM chat_message
        WHERE on_server_id = :messageId
        """,
    )
    /**
     * Matches on on_server_id, not the local _id; passing 0 matches every row whose on_server_id
     * is 0.
     */
    suspend fun deleteByMessageId(messageId: Long)

    @Query(
        """
        UPDATE chat_message
        SET
            sync_status = :syncStatus
        WHERE
            on_server_id = :messageId
        """,
    )
    /**
     * Sets the status whatever the row currently holds.
     */
    suspend fun _updateStatus(
        messageId: Long,
        syncStatus: ChatMessageEntity.SyncStatus,
    )

    @Query(
        """
        UPDATE chat_message
        SET
            sync_status = :setSyncStatus
        WHERE
            on_server_id = :messageId and
            sync_status != :ignoreSyncStatus
        """,
    )
    /**
     * Rows already holding ignoreSyncStatus are left unchanged; all other matching rows get
     * setSyncStatus.
     */
    suspend fun _updateStatus(
        messageId: Long,
        setSyncStatus: ChatMessageEntity.SyncStatus,
        ignoreSyncStatus: ChatMessageEntity.SyncStatus,
    )

    suspend fun updateStatusSending(messageId: Long) {
        _updateStatus(messageId = messageId, syncStatus = ChatMessageEntity.SyncStatus.Sending)
    }

    /**
     * A Sending row becomes Failed, while a Synced row stays Synced, so a late failure cannot
     * overwrite a completed send; rows in any other non-Synced status are also set to Failed.
     */
    suspend fun updateStatusFailIfSending(messageId: Long) {
        _updateStatus(messageId = messageId, setSyncStatus = ChatMessageEntity.SyncStatus.Failed, ignoreSyncStatus = ChatMessageEntity.SyncStatus.Synced)
    }

    suspend fun updateStatusFail(messageId: Long) {
        _updateStatus(messageId = messageId, syncStatus = ChatMessageEntity.SyncStatus.Failed)
    }

    /**
     * Rows sharing a timestamp are ordered by on_server_id descending, so the cut at limit is
     * deterministic.
     */
    @Query(
        """
        SELECT *
        FROM chat_message
        WHERE calendar_id = :calendarId
        ORDER BY timestamp DESC, on_server_id DESC
        LIMIT :limit
        """,
    )
    suspend fun selectLast(
        calendarId: Long,
        limit: Int,
    ): List<ChatMessageEntity>

    @Query(
        """
        SELECT *
        FROM chat_message
        WHERE calendar_id = :calendarId
        ORDER BY timestamp DESC, on_server_id DESC
        LIMIT 1
        """,
    )
    /**
     * Returns null when the calendar has no messages.
     */
    suspend fun selectLast(calendarId: Long): ChatMessageEntity?

    @Query(
        """
        SELECT *
        FROM chat_message
        WHERE calendar_id = :calendarId
        ORDER BY on_server_id DESC, _id DESC
        LIMIT 1
        """,
    )
    /**
     * Orders by on_server_id rather than timestamp and yields a list of at most one row, which is
     * empty when the calendar has none.
     */
    fun selectLatestFlow(calendarId: Long): Flow<List<ChatMessageEntity>>

    @Query(
        """
        SELECT chat_message.*
        FROM chat_message
        INNER JOIN user on user._id = chat_message.user_id
        WHERE user.on_server_id != 0 and chat_message.calendar_id = :calendarId and chat_message.user_id = :userId
        ORDER BY chat_message.on_server_id DESC, chat_message._id DESC
        LIMIT 1
        """,
    )
    /**
     * user_id is joined against the local user._id; messages from users whose on_server_id is 0
     * are excluded, and the flow emits null when nothing matches.
     */
    fun selectLatestFlowByUserId(
        calendarId: Long,
        userId: Long,
    ): Flow<ChatMessageEntity?>

    @Query(
        """
        SELECT *
        FROM chat_message
        WHERE on_server_id != 0 and calendar_id = :calendarId and user_id = :userId
        ORDER BY on_server_id DESC, _id DESC
        LIMIT 1
        """,
    )
    /**
     * Unlike the flow above, this filters on the message's own on_server_id and does no join on
     * user.
     */
    suspend fun selectLast(
        calendarId: Long,
        userId: Long,
    ): ChatMessageEntity?

    @Query(
        """
        SELECT
            chat_message.*
        FROM chat_message
        WHERE calendar_id = :calendarId and sync_status = :syncStatus
        ORDER BY timestamp ASC, _id ASC
        LIMIT 1
        """,
    )
    /**
     * Picks the earliest message with the given status; equal timestamps fall back to the lower
     * local _id.
     */
    suspend fun _selectFirst(
        calendarId: Long,
        syncStatus: ChatMessageEntity.SyncStatus,
    ): ChatMessageEntity?

    suspend fun selectFirstSynced(calendarId: Long): ChatMessageEntity? =
        _selectFirst(calendarId, ChatMessageEntity.SyncStatus.Synced)

    @Query(
        """
        SELECT chat_message.*
        FROM chat_message
        WHERE calendar_id = :calendarId
        ORDER BY timestamp ASC , on_server_id ASC
        LIMIT 1
        """,
    )
    /**
     * Ignores sync status, and breaks timestamp ties by on_server_id instead of _id.
     */
    suspend fun selectFirst(calendarId: Long): ChatMessageEntity?

    @Query(
        """
        SELECT
            chat_message.*
        FROM chat_message
        WHERE on_server_id != 0 and calendar_id = :calendarId and sync_status = :syncStatus
        ORDER BY timestamp DESC, _id DESC
        LIMIT 1
        """,
    )
    /**
     * Only rows with a nonzero on_server_id count, so unsent local rows never appear here.
     */
    suspend fun _selectLast(
        calendarId: Long,
        syncStatus: ChatMessageEntity.SyncStatus,
    ): ChatMessageEntity?

    suspend fun selectLastSynced(calendarId: Long): ChatMessageEntity? =
        _selectLast(calendarId, ChatMessageEntity.SyncStatus.Synced)

    @Query(
        """
        SELECT
            chat_message.*
        FROM chat_message
        WHERE on_server_id != 0 and calendar_id = :calendarId and sync_status = :syncStatus
        ORDER BY timestamp DESC, _id DESC
        LIMIT 1
        """,
    )
    /**
     * Flow form of the query above, emitting null while no matching row exists.
     */
    fun _selectLastFlow(
        calendarId: Long,
        syncStatus: ChatMessageEntity.SyncStatus,
    ): Flow<ChatMessageEntity?>

    fun selectLastSyncedFlow(calendarId: Long): Flow<ChatMessageEntity?> =
        _selectLastFlow(calendarId, ChatMessageEntity.SyncStatus.Synced)

    /**
     * Selects unsent rows (on_server_id 0) of the given type and status across all calendars,
     * newest first.
     */
    @Query(
        """
        SELECT chat_message.*
        FROM chat_message
        WHERE
            on_server_id == 0 and
            type = :type and
            sync_status = :syncStatus
        ORDER BY timestamp DESC, _id DESC
        """,
    )
    suspend fun selectBySyncStatus(
        type: ChatMessageEntity.MessageType,
        syncStatus: ChatMessageEntity.SyncStatus,
    ): List<ChatMessage>

    /**
     * BETWEEN includes both ends: with start 100 and end 200, rows at 100 and at 200 are returned.
     */
    @Query(
        """
        SELECT
            chat_message.*
        FROM chat_message
        WHERE
            on_server_id != 0 and
            calendar_id = :calendarId and
            timestamp between :startTimestamp and :endTimestamp and
            sync_status = :status
        ORDER BY timestamp DESC, _id DESC
        """,
    )
    suspend fun selectByTimestampRange(
        calendarId: Long,
        startTimestamp: MicroTimestamp,
        endTimestamp: MicroTimestamp,
        status: ChatMessageEntity.SyncStatus,
    ): List<ChatMessageEntity>

    suspend fun selectSyncedInRange(
        calendarId: Long,
        startTimestamp: MicroTimestamp,
        endTimestamp: MicroTimestamp,
    ): List<ChatMessageEntity> =
        selectByTimestampRange(calendarId, startTimestamp, endTimestamp, ChatMessageEntity.SyncStatus.Synced)

    /**
     * When several rows share the exact timestamp, the one with the highest on_server_id wins.
     */
    @Query(
        """
        SELECT *
        FROM chat_message
        WHERE calendar_id = :calendarId and timestamp = :timestamp
        ORDER BY on_server_id DESC, _id DESC
        LIMIT 1
        """,
    )
    suspend fun selectByCalendarIdAndTimestamp(
        calendarId: Long,
        timestamp: MicroTimestamp,
    ): ChatMessageEntity?

    @Query(
        """
        SELECT
            chat_message.*
        FROM chat_message
        WHERE on_server_id = :messageId and sync_status = :syncStatus
        ORDER BY chat_message.on_server_id DESC
        """,
    )
    /**
     * Because the return type is a single object, only the first row of the result is used; null
     * when none matches.
     */
    suspend fun _selectByMessageIdAndSyncStatus(
        messageId: Long,
        syncStatus: ChatMessageEntity.SyncStatus,
    ): ChatMessage?

    suspend fun selectFailedByMessageId(messageId: Long): ChatMessage? =
        _selectByMessageIdAndSyncStatus(messageId, ChatMessageEntity.SyncStatus.Failed)

    /**
     * Pages backward from timestamp inclusive, newest first: with timestamp 500 and limit 20, a
     * row at 500 is included and up to 19 older ones follow.
     */
    @Query(
        """
        SELECT
            chat_message.*
        FROM chat_message
        WHERE
            on_server_id != 0 and
            calendar_id = :calendarId and
            timestamp <= :timestamp and
            type = :type and
            sync_status = :status
        ORDER BY timestamp DESC, _id DESC
        LIMIT :limit
        """,
    )
    suspend fun selectLatest(
        calendarId: Long,
        timestamp: MicroTimestamp,
        limit: Int,
        type: ChatMessageEntity.MessageType,
        status: ChatMessageEntity.SyncStatus,
    ): List<ChatMessage>

    @Query(
        """
        SELECT
            chat_message.*
        FROM chat_message
        WHERE
            on_server_id != 0 and
            calendar_id = :calendarId and
            timestamp <= :timestamp
        ORDER BY timestamp DESC, _id DESC
        LIMIT :limit
        """,
    )
    /**
     * Same backward page without the type and status filters.
     */
    suspend fun selectLatest(
        calendarId: Long,
        timestamp: MicroTimestamp,
        limit: Int,
    ): List<ChatMessage>

    @Query(
        """
        SELECT
            chat_message.*
        FROM chat_message
        WHERE
            on_server_id != 0 and
            calendar_id = :calendarId and
            timestamp >= :timestamp and
            type = :type and
            sync_status = :status
        ORDER BY timestamp ASC, _id ASC
        LIMIT :limit
        """,
    )
    /**
     * Pages forward from timestamp inclusive, oldest first; ties on timestamp are ordered by _id
     * ascending.
     */
    suspend fun selectOldest(
        calendarId: Long,
        timestamp: MicroTimestamp,
        limit: Int,
        type: ChatMessageEntity.MessageType,
        status: ChatMessageEntity.SyncStatus,
    ): List<ChatMessage>

    @Query(
        """
        SELECT
            chat_message.*
        FROM chat_message
        WHERE
            on_server_id != 0 and
            calendar_id = :calendarId and
            timestamp >= :timestamp
        ORDER BY timestamp ASC, _id ASC
        LIMIT :limit
        """,
    )
    /**
     * Same forward page without the type and status filters, still skipping rows whose
     * on_server_id is 0.
     */
    suspend fun selectOldest(
        calendarId: Long,
        timestamp: MicroTimestamp,
        limit: Int,
    ): List<ChatMessage>
}
