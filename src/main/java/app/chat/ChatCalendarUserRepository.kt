package app.chat

import works.jubilee.timetree.data.app.chat.model.entity.AppChatCalendarUser
import kotlinx.coroutines.flow.Flow

/**
 * loadCalendarUsers replaces the stored calendar users wholesale instead of merging into them.
 */
interface ChatCalendarUserRepository {
    fun getCalendarUsersFlow(calendarId: Long): Flow<List<AppChatCalendarUser>>

    /**
     * calendar_users テーブルに含まれる calendar_user を洗い替えます
     * @param calendarId Calendar ID
     */
    suspend fun loadCalendarUsers(calendarId: Long): List<AppChatCalendarUser>
}
