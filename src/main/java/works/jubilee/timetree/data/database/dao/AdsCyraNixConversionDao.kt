/*
 * Room DAO for the AdsCyraNixConversion table: it upserts rows, reads the rows for one cyraNixId
 * and deletes rows by id or all at once.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import ads2.AdsCyraNixConversionEntity

@Dao
interface AdsCyraNixConversionDao {
    @Upsert
    suspend fun upsert(adsCyraNixConversionEntity: AdsCyraNixConversionEntity)

    @Query("SELECT * FROM AdsCyraNixConversion WHERE cyraNixId = :cyraNixId")
    suspend fun select(cyraNixId: Long): List<AdsCyraNixConversionEntity>

    /**
     * Keeps only the rows with the given id and removes every other cyraNixId; if no row has that
     * id, the table ends up empty.
     */
    @Query("DELETE FROM AdsCyraNixConversion WHERE cyraNixId != :cyraNixId")
    suspend fun deleteExcept(cyraNixId: Long)

    @Query("DELETE FROM AdsCyraNixConversion WHERE cyraNixId = :cyraNixId")
    suspend fun delete(cyraNixId: Long)

    @Query("DELETE FROM AdsCyraNixConversion")
    suspend fun deleteAll()
}
