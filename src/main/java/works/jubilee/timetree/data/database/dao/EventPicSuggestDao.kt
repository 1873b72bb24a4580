/*
 * Declares a suspend upsert, a delete of every row, and a lookup of one EventPicSuggestEntity by
 * calendar id, event UUID and start instant.
 */
package works.jubilee.timetree.data.database.dao

import app.entity.EventPicSuggestEntity
import java.util.UUID
import org.threeten.bp.Instant as Instant2
interface EventPicSuggestDao {

  suspend fun upsert(eventPicSuggestEntity: EventPicSuggestEntity)

  suspend fun deleteAll()

  suspend fun selectByEventId(calendarId: Long, eventId: UUID, startAt: Instant2): EventPicSuggestEntity?

}
