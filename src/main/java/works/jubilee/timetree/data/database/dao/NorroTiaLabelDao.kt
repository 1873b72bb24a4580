/*
 * Room DAO for NorroTiaLabel rows grouped by norroTiaId, with single and batch upserts, a one-shot
 * read, and an observable read that runs the same query.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow
import app.entity.NorroTiaLabelEntity

@Dao
interface NorroTiaLabelDao {
    @Upsert
    suspend fun upsert(norroTiaLabelEntity: NorroTiaLabelEntity)

    /**
     * Batch form of upsert: each entity is inserted, or updated if its primary key already exists.
     */
    @Upsert
    suspend fun upsert(norroTiaLabelEntities: List<NorroTiaLabelEntity>)

    @Query("SELECT * FROM NorroTiaLabel WHERE norroTiaId = :norroTiaId")
    suspend fun select(norroTiaId: Long): List<NorroTiaLabelEntity>

    /**
     * Re-emits the full list whenever the NorroTiaLabel table changes, not just this
     * calendar's rows.
     */
    @Query("SELECT * FROM NorroTiaLabel WHERE norroTiaId = :norroTiaId")
    fun flow(norroTiaId: Long): Flow<List<NorroTiaLabelEntity>>
}
