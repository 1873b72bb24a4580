/*
 * Declares storage for chat-read records: single and batch insert, plus a Flow of the
 * ChatReadOtherEntity rows selected by calendar id.
 */
package works.jubilee.timetree.data.database.dao

import app.calendar.entity.ChatReadOtherEntity
import kotlinx.coroutines.flow.Flow

public interface ChatReadOtherDao {
    public suspend fun insert(chatReadOtherEntity: ChatReadOtherEntity)

    public suspend fun insert(chatReadOtherEntities: List<ChatReadOtherEntity>)

    public fun selectByCalendarId(calendarId: Long): Flow<List<ChatReadOtherEntity>>
}
