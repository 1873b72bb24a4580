/*
 * Posts a chat read marker for one calendar, but only when the last synced message is newer than
 * what is already marked read. createParams builds the input Data, and workerName gives each
 * calendar its own work name. doWork compares the last synced message's timestamp with the stored
 * marker's chatTimestamp and posts the message timestamp when needed, with neverRetryWork as its
 * retry predicate.
 */
package works.jubilee.timetree.domain.chat

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import timber.log.Timber
import works.jubilee.timetree.core.worker.neverRetryWork
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.data.database.dao.MessageContentDao
import works.jubilee.timetree.data.repository.readmarker.ReadMarkerRepository

class PostChatReadMeWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val readMarkerRepository: ReadMarkerRepository,
    private val chatMessageDao: MessageContentDao,
) : CoroutineWorker(appContext, workerParams) {
    companion object {
        private const val TAG = "PostChatReadMeWorker"

        private const val INPUT_CALENDAR_ID = ":input:calendar_id"

        /**
         * For example, calendar 42 gives ":task:postChatReadMeWorker:42".
         */
        fun workerName(calendarId: Long) =
            ":task:postChatReadMeWorker:$calendarId"

        fun createParams(
            calendarId: Long,
        ): Data {
            return Data.Builder()
                .putLong(INPUT_CALENDAR_ID, calendarId)
                .build()
        }
    }

    override suspend fun doWork(): Result = tryCoWork(
        tag = TAG,
        canRetryPredicate = neverRetryWork,
    ) {
        val calendarId = inputData.getLong(INPUT_CALENDAR_ID, Long.MIN_VALUE)
        if (calendarId == Long.MIN_VALUE) {
            throw IllegalArgumentException("invalid params")
        }
        Timber.tag(TAG).d("start PostChatReadMeWorker: calendarId: $calendarId")

        val message = chatMessageDao.selectLastSynced(calendarId)
        val marker = readMarkerRepository.load(calendarId)
        // A marker at 100 with a message at 100 is skipped, while a marker at 99 with a message at
        // 100 is posted. A null marker with a synced message always leads to a post.
        if (message == null || (marker != null && marker.chatTimestamp >= message.timestamp)) {
            // すでに既読ずみ
            Timber.tag(TAG).d("skip PostChatReadMeWorker")
            return@tryCoWork Result.success()
        }

        readMarkerRepository.postChatReadMarker(calendarId, message.timestamp)
        Timber.tag(TAG).d("end PostChatReadMeWorker: calendarId: $calendarId")
        return@tryCoWork Result.success()
    }
}
