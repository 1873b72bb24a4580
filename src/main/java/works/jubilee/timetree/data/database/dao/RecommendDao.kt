/*
 * Reads the Recommend table and rewrites it as one whole set.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import app.recommend.RecommendEntity
import org.jetbrains.annotations.ApiStatus

@Dao
interface RecommendDao {

  @Transaction
  suspend fun replaceAll(recommendEntities: List<RecommendEntity>) {
    deleteAll()
    upsert(recommendEntities)
  }

  @Query("SELECT * FROM Recommend")
  suspend fun selectAll(): List<RecommendEntity>

  @ApiStatus.Internal
  @Upsert
  suspend fun upsert(recommendEntities: List<RecommendEntity>)

  @ApiStatus.Internal
  @Query("DELETE FROM Recommend")
  suspend fun deleteAll()
}
