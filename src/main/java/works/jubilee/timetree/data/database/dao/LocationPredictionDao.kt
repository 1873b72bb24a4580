/*
 * Declares the queries over saved location predictions: a substring search on name, offered either
 * as a live Flow or as a one-shot suspend load, both sorted most recently selected first, plus an
 * insert that overwrites any conflicting row.
 */
package works.jubilee.timetree.data.database.dao

import kotlinx.coroutines.flow.Flow
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entity.LocationPredictionEntity

@Dao
interface LocationPredictionDao {
  /**
   * An empty name matches every row, and rows whose lastSelectedAt is NULL sort last in this
   * descending order.
   */
  @Query("SELECT * FROM LocationPredictionEntity WHERE name LIKE '%' || :name || '%' ORDER BY lastSelectedAt DESC")
  fun flowByName(
    name: String,
  ): Flow<List<LocationPredictionEntity>>

  @Query("SELECT * FROM LocationPredictionEntity WHERE name LIKE '%' || :name || '%' ORDER BY lastSelectedAt DESC")
  suspend fun loadByName(
    name: String,
  ): List<LocationPredictionEntity>

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun upsert(
    entity: LocationPredictionEntity,
  )
}
