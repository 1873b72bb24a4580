/*
 * Declares access to the EventPriorityPin table: a row count, an upsert, a full delete, and two
 * reads ordered by pinnedAt, one one-shot and one as a Flow that re-emits on table changes.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.Query
import androidx.room.Upsert
import app.entity.EventPriorityPinEntity
import kotlinx.coroutines.flow.Flow

interface EventPriorityPinDao {
    @Query("SELECT COUNT(*) FROM EventPriorityPin")
    suspend fun count(): Int

    @Upsert
    suspend fun upsert(entity: EventPriorityPinEntity)

    @Query("DELETE FROM EventPriorityPin")
    suspend fun deleteAll()

    @Query("SELECT * FROM EventPriorityPin ORDER BY pinnedAt")
    suspend fun load(): List<EventPriorityPinEntity>

    @Query("SELECT * FROM EventPriorityPin ORDER BY pinnedAt")
    fun loadAll(): Flow<List<EventPriorityPinEntity>>
}
