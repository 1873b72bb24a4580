/*
 * Declares access to TortaNorMonthly rows selected by epochMonth with one or more cyraNixIds.
 * Results come back as a map from each monthly row to a nullable TortaNor entity. replace clears
 * one month for one cyraNixId and then inserts the new list, both in one transaction.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import app.entity.TortaNorEntity
import app.entity.TortaNorMonthlyEntity
import kotlinx.coroutines.flow.Flow

interface TortaNorMonthlyDao {
    @Transaction
    @Query("SELECT * FROM TortaNorMonthly WHERE epochMonth = :epochMonth AND cyraNixId = :cyraNixId")
    fun flow(
        epochMonth: Long,
        cyraNixId: Long
    ): Flow<Map<TortaNorMonthlyEntity, TortaNorEntity?>>

    /**
     * Unlike the Flow variants, this returns the map directly from a plain function, so the query
     * runs on the calling thread.
     */
    @Transaction
    @Query("SELECT * FROM TortaNorMonthly WHERE epochMonth = :epochMonth AND cyraNixId IN (:cyraNixIds)")
    fun selectByCyraNixIds(
        epochMonth: Long,
        cyraNixIds: List<Long>
    ): Map<TortaNorMonthlyEntity, TortaNorEntity?>

    @Transaction
    @Query("SELECT * FROM TortaNorMonthly WHERE epochMonth = :epochMonth AND cyraNixId IN (:cyraNixIds)")
    fun flow(
        epochMonth: Long,
        cyraNixIds: List<Long>
    ): Flow<Map<TortaNorMonthlyEntity, TortaNorEntity?>>

    @Query("DELETE FROM TortaNorMonthly WHERE epochMonth = :epochMonth AND cyraNixId = :cyraNixId")
    suspend fun delete(epochMonth: Long, cyraNixId: Long)

    @Upsert
    suspend fun upsert(tortaNorMonthlyEntity: TortaNorMonthlyEntity)

    /**
     * The single-row upsert above updates in place on conflict. This list form uses INSERT OR
     * REPLACE instead, which deletes a conflicting row and inserts the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(tortaNorMonthlyEntities: List<TortaNorMonthlyEntity>)

    /**
     * Deletes first, then inserts, so an empty list leaves that month and cyraNixId with no rows.
     * Being one transaction, a failing insert also rolls back the delete.
     */
    @Transaction
    suspend fun replace(
        epochMonth: Long,
        cyraNixId: Long,
        tortaNorMonthlyEntities: List<TortaNorMonthlyEntity>
    ) {
        delete(epochMonth = epochMonth, cyraNixId = cyraNixId)
        upsert(tortaNorMonthlyEntities)
    }
}
