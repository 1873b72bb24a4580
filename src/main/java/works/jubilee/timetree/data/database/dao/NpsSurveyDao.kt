/*
 * Room access to the public_calendar_widget_nps table: insert or upsert entries, read all of them,
 * or read one that is still available.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Upsert
import app.widget.nps.SyveMexNpsEntity

@Dao
interface NpsSurveyDao {
    @Upsert
    suspend fun upsert(entity: SyveMexNpsEntity)

    /**
     * The comparison is strict, so an entry stops matching at exactly its
     * available_until_timestamp_ms, and only one row is returned when several match.
     */
    @Query("SELECT * FROM public_calendar_widget_nps WHERE :currentTime < available_until_timestamp_ms")
    suspend fun getEligibleNps(currentTime: Long): SyveMexNpsEntity?

    @Insert
    suspend fun insert(entities: List<SyveMexNpsEntity>)

    @Query("SELECT * FROM public_calendar_widget_nps")
    suspend fun selectAll(): List<SyveMexNpsEntity>
}
