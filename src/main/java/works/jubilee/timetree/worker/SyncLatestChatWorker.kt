/*
 * Background job that takes a calendar id and a message timestamp packed into its input by
 * createParam, syncs the latest chat message for that calendar, and then refreshes the calendar's
 * read marker only when that calendar's chat is not on screen. Both input values use -1 to mean
 * absent, and the job stops before any sync when either is missing.
 */
package works.jubilee.timetree.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import works.jubilee.timetree.chat.ui.ChatVisibilityTracker
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.data.repository.chat.ChatMessageRepository
import works.jubilee.timetree.data.repository.readmarker.ReadMarkerRepository
import works.jubilee.timetree.type.MicroTimestamp

internal class SyncLatestChatWorker constructor(
    private val appContext: Context,
    workerParams: WorkerParameters,
    private val chatMessageRepository: ChatMessageRepository,
    private val readMarkerRepository: ReadMarkerRepository,
    private val chatDisplayState: ChatVisibilityTracker
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        const val NAME = ":sync:latest_chat"

        /**
         * Builds the input for doWork; a null timestamp is stored as -1, which doWork reads back
         * as missing, so that job ends without syncing.
         */
        fun createParam(calendarId: Long, messageTimestamp: MicroTimestamp?): Data {
            return Data.Builder()
                .putLong(KEY_CALENDAR_ID, calendarId)
                .putLong(
                    KEY_MESSAGE_TIMESTAMP,
                    messageTimestamp?.run { this.toMillis() } ?: -1
                )
                .build()
        }

        private const val KEY_CALENDAR_ID = "calendar_id"
        private const val KEY_MESSAGE_TIMESTAMP = "message_timestamp"
    }

    override suspend fun doWork(): Result = tryCoWork(NAME) {
        val calendarId = inputData.getLong(KEY_CALENDAR_ID, -1L)
        // A missing calendar id leaves the block early; the resulting Result depends on tryCoWork.
        if (calendarId == -1L) return@tryCoWork

        val messageTimestamp = inputData.getLong(KEY_MESSAGE_TIMESTAMP, -1)
            .takeIf { it != -1L }
            ?.let {
                MicroTimestamp.fromMillis(it)
            } ?: return@tryCoWork

        chatMessageRepository.syncLatestChatMessage(
            calendarId,
            messageTimestamp,
            1,
            true
        )
        // Checked after the sync finishes, so the read marker is fetched only when this calendar's
        // chat is not being shown.
        val isShowingCalendarChat = chatDisplayState.isChatShowing(calendarId)
        if (!isShowingCalendarChat) {
            readMarkerRepository.fetch(calendarId)
        }
    }
}
