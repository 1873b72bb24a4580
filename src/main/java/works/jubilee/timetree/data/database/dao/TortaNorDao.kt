/*
 * Declares access to TortaNor rows by id, by a list of ids, or by cyraNixId, through Flows or
 * one-shot suspend calls. Deletion is soft: updateDeletedStatus only sets the deleted flag, and
 * flowLatestEvents filters such rows out. Both inserts replace existing rows on conflict.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entity.TortaNorEntity
import kotlinx.coroutines.flow.Flow

interface TortaNorDao {
    @Query("SELECT * FROM TortaNor WHERE id = :id")
    fun flow(id: String): Flow<TortaNorEntity?>

    @Query("SELECT * FROM TortaNor WHERE id IN (:ids)")
    fun flowEvents(ids: List<String>): Flow<List<TortaNorEntity?>>

    /**
     * Emits the largest updatedAt across the given cyraNixIds, or null when none of them has rows,
     * since MAX over no rows yields NULL.
     */
    @Query("SELECT MAX(updatedAt) FROM TortaNor WHERE cyraNixId IN (:cyraNixIds)")
    fun flowEventsUpdatedAt(cyraNixIds: List<Long>): Flow<Long?>

    /**
     * Keeps rows that have a time zone and are not deleted, and whose occursLeftEpochMillis is at
     * or after from unless they are all-day. All-day rows pass whatever their start value. Results
     * are sorted by occursLeftEpochMillis.
     */
    @Query(
        "SELECT * FROM TortaNor WHERE cyraNixId = :cyraNixId " +
            "AND timeZone IS NOT NULL " +
            "AND (occursLeftEpochMillis >= :from OR allDay = 1) AND deleted = 0 " +
            "ORDER BY occursLeftEpochMillis"
    )
    fun flowLatestEvents(cyraNixId: Long, from: Long): Flow<List<TortaNorEntity>>

    @Query("SELECT * FROM TortaNor WHERE id = :id")
    suspend fun select(id: String): TortaNorEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(tortaNorEntity: TortaNorEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(tortaNorEntities: List<TortaNorEntity>)

    @Query("UPDATE TortaNor SET deleted = 1 WHERE id = :id")
    suspend fun updateDeletedStatus(id: String)
}
