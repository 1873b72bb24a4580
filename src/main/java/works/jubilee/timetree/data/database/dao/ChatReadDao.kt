/*
 * Declares the read-marker queries a Room DAO implements: insert and the one-shot reads suspend,
 * while the selectFlow variants return Flows instead. Lookups take either a single calendarId,
 * where a missing marker is null, or a LongArray of ids, which returns a list.
 */
package works.jubilee.timetree.data.database.dao

import app.calendar.entity.ReadMarkerEntity
import kotlinx.coroutines.flow.Flow

internal interface ChatReadDao {
  public suspend fun insert(chatReadEntities: ReadMarkerEntity)

  public suspend fun select(calendarId: Long): ReadMarkerEntity?

  public fun selectFlow(calendarId: Long): Flow<ReadMarkerEntity?>

  public suspend fun select(calendarIds: LongArray): List<ReadMarkerEntity>

  public fun selectFlow(): Flow<List<ReadMarkerEntity>>

  public fun selectFlowByHasUnreadActivity(calendarIds: LongArray): Flow<List<ReadMarkerEntity>>

  public suspend fun selectByHasUnreadActivity(calendarIds: LongArray): List<ReadMarkerEntity>

  public fun selectFlowByHasUnreadCalendar(calendarIds: LongArray): Flow<List<ReadMarkerEntity>>

  public suspend fun selectByHasUnreadCalendar(calendarIds: LongArray): List<ReadMarkerEntity>
}
