/*
 * Stores and prunes conversion rows keyed by cyraNixId, with an upsert, a lookup and three delete
 * variants.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.recommend.RecommendCyraNixConversionEntity

@Dao
interface RecommendCyraNixConversionDao {

  /**
   * Any existing row that clashes on a key or unique column is replaced by the new one.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun upsert(recommendCyraNixConversionEntity: RecommendCyraNixConversionEntity)

  @Query(
    """
    SELECT * 
    FROM RecommendCyraNixConversionEntity
    WHERE cyraNixId = :cyraNixId
    """,
  )
  /**
   * Returns a list, since zero or several rows may share one cyraNixId.
   */
  suspend fun select(cyraNixId: Long): List<RecommendCyraNixConversionEntity>

  /**
   * Keeps only the rows with the given cyraNixId. If no row has that id, the table ends up empty.
   */
  @Query(
    """
    DELETE 
    FROM RecommendCyraNixConversionEntity
    WHERE cyraNixId != :cyraNixId
    """,
  )
  suspend fun deleteExcept(cyraNixId: Long)

  /**
   * Removes every row with this cyraNixId and does nothing when none match.
   */
  @Query(
    """
    DELETE 
    FROM RecommendCyraNixConversionEntity
    WHERE cyraNixId = :cyraNixId
    """,
  )
  suspend fun delete(cyraNixId: Long)

  @Query(
    """
    DELETE 
    FROM RecommendCyraNixConversionEntity
    """,
  )
  suspend fun deleteAll()
}
