/*
 * Declares storage for MediaContentEntity rows addressed by Long id, UUID or calendar-scoped media
 * id, with paged, Flow and count reads plus deletes and upload status updates. Paged reads take an
 * excluded status, which the wrapper below fills in. Some calendar queries and deletes select rows
 * by a single status.
 */
package works.jubilee.timetree.data.database.dao

import androidx.paging.PagingSource
import kotlinx.coroutines.flow.Flow
import app.media.MediaContentEntity
import app.calendar4.UploadStatus
import java.util.UUID

interface MediaContentDao {
    /**
     * Callers normally use the wrapper below, which always passes the same excluded status.
     */
    fun _getPagingSourceOrderByTakenAt(
        calendarId: Long,
        excludeUploadStatus: UploadStatus,
    ): PagingSource<Int, MediaContentEntity>

    // Leaves out media contents whose upload failed.
    fun getPagingSourceOrderByTakenAt(calendarId: Long) =
        _getPagingSourceOrderByTakenAt(
            calendarId,
            excludeUploadStatus = UploadStatus.FAILED,
        )

    suspend fun upsert(mediaContent: MediaContentEntity): Long

    /**
     * Returns one Long per entity, like the single-row overload.
     */
    suspend fun upsert(mediaContents: List<MediaContentEntity>): List<Long>

    suspend fun deleteByUUID(uuid: UUID)

    suspend fun selectByUUID(uuid: UUID): MediaContentEntity?

    suspend fun selectById(id: Long): MediaContentEntity?

    suspend fun selectByIds(ids: List<Long>): List<MediaContentEntity>

    suspend fun selectByMediaId(
        calendarId: Long,
        mediaId: String,
    ): MediaContentEntity?

    suspend fun deleteByCalendarId(calendarId: Long)

    suspend fun deleteByCalendarId(
        calendarId: Long,
        uploadStatus: UploadStatus,
    )

    fun getFlowByCalendarId(
        calendarId: Long,
        uploadStatus: UploadStatus,
    ): Flow<List<MediaContentEntity>>

    /**
     * This overload changes the status of many rows by Long id, and the one below changes a single
     * row by UUID.
     */
    suspend fun updateUploadStatus(
        ids: List<Long>,
        uploadStatus: UploadStatus,
    )

    suspend fun updateUploadStatus(
        mediaContentUUID: UUID,
        uploadStatus: UploadStatus,
    )

    fun countByCalendarId(calendarId: Long): Flow<Int>

    fun countByUserId(userId: Long): Flow<Int>
}
