/*
 * Declares reads and writes for ReadMarker rows keyed by calendarId. Most queries come in two
 * forms: a Flow that re-emits when the table changes, and a one-shot suspend call. The list
 * variants filter by a set of calendar ids and can keep only rows whose hasUnreadActivity or
 * hasUnreadCalendar column is true. The write replaces any row it conflicts with on insert.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.calendar.entity.ReadMarkerEntity
import kotlinx.coroutines.flow.Flow

interface ReadMakerDao {
    @Query("SELECT * FROM ReadMarker WHERE calendarId = :calendarId")
    fun selectFlow(calendarId: Long): Flow<ReadMarkerEntity?>

    @Query("SELECT * FROM ReadMarker WHERE calendarId in (:calendarIds)")
    fun selectFlow(calendarIds: LongArray): Flow<List<ReadMarkerEntity>>

    @Query("SELECT * FROM ReadMarker")
    fun selectFlow(): Flow<List<ReadMarkerEntity>>

    @Query("SELECT * FROM ReadMarker WHERE calendarId in (:calendarIds)")
    suspend fun select(calendarIds: LongArray): List<ReadMarkerEntity>

    @Query("SELECT * FROM ReadMarker WHERE calendarId = :calendarId")
    suspend fun select(calendarId: Long): ReadMarkerEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(readMakerEntities: ReadMarkerEntity)

    /**
     * A bare column in WHERE counts as true for any nonzero value, so only flagged markers among
     * the given calendars are emitted.
     */
    @Query("SELECT * FROM ReadMarker WHERE calendarId in (:calendarIds) AND hasUnreadActivity")
    fun selectFlowByHasUnreadActivity(calendarIds: LongArray): Flow<List<ReadMarkerEntity>>

    @Query("SELECT * FROM ReadMarker WHERE calendarId in (:calendarIds) AND hasUnreadActivity")
    suspend fun selectByHasUnreadActivity(calendarIds: LongArray): List<ReadMarkerEntity>

    /**
     * Same filter as above but on hasUnreadCalendar, so a calendar can appear here and not there,
     * or in both.
     */
    @Query("SELECT * FROM ReadMarker WHERE calendarId in (:calendarIds) AND hasUnreadCalendar")
    fun selectFlowByHasUnreadCalendar(calendarIds: LongArray): Flow<List<ReadMarkerEntity>>

    @Query("SELECT * FROM ReadMarker WHERE calendarId in (:calendarIds) AND hasUnreadCalendar")
    suspend fun selectByHasUnreadCalendar(calendarIds: LongArray): List<ReadMarkerEntity>
}
