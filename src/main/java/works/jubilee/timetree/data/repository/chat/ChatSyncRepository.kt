/*
 * Syncs the read markers of other members for one calendar. It fetches them from the chat API,
 * keeps only their timestamps and stores them as a single entity keyed by the calendar id.
 */
package works.jubilee.timetree.data.repository.chat

import app.calendar.entity.ChatReadOtherEntity
import app.chat.ChatApi
import app.sync.CalendarSyncer
import java.util.concurrent.CancellationException
import javax.inject.Inject
import timber.log.Timber
import works.jubilee.timetree.data.database.dao.ChatReadOtherDao

/**
 * チャット既読情報の同期処理
 */
class ChatSyncRepository @Inject constructor(
    private val chatApi: ChatApi,
    private val chatReadOtherDao: ChatReadOtherDao,
) : CalendarSyncer {

    override suspend fun sync(calendarId: Long) {
        try {
            val chatReadOthers =
                chatApi.getChatReadOthers(calendarId).extractTimestamps()
            val chatReadOtherEntity =
                ChatReadOtherEntity(
                    calendarId = calendarId,
                    timestamps = chatReadOthers,
                )
            chatReadOtherDao.insert(chatReadOtherEntity)
        } catch (e: CancellationException) {
            // コルーチンのキャンセルは再スローする
            throw e
        } catch (e: Exception) {
            // Other failures are only logged, so nothing is stored and the caller sees no error.
            Timber.e(e)
        }
    }
}
