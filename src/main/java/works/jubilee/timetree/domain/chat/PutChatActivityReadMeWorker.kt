/*
 * WorkManager job that sends a chat read marker for the given calendars. doWork reads the calendar
 * IDs that createParams stored, asks the repository for read markers of those calendars, and sends
 * a put for the calendar IDs of the markers it gets back. The body runs inside tryCoWork with the
 * neverRetryWork policy.
 */
package works.jubilee.timetree.domain.chat

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import timber.log.Timber

import works.jubilee.timetree.core.worker.neverRetryWork
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.data.repository.readmarker.ReadMarkerRepository

class PutChatActivityReadMeWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val readMarkerRepository: ReadMarkerRepository,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result = tryCoWork(TAG, retryPolicy = neverRetryWork) {
        // A missing ID array throws. An empty array is not an error and ends in success.
        val calendarIds = inputData.getLongArray(INPUT_CALENDAR_IDS)?.toList()
            ?: throw IllegalArgumentException("invalid params")
        Timber.tag(TAG).d("start PutChatActivityReadMeWorker: calendarIds: $calendarIds")

        if (calendarIds.isEmpty()) {
            Timber.tag(TAG).d("calendarIds is empty")
            return@tryCoWork ListenableWorker.Result.success()
        }

        val readMarkers = readMarkerRepository.loadByHasUnreadCalendar(calendarIds)
        // No returned markers means nothing to send, so the put call is skipped.
        if (readMarkers.isEmpty()) {
            Timber.tag(TAG).d("All readMarkers are already read")
            return@tryCoWork ListenableWorker.Result.success()
        }

        val foundCalendarIds = readMarkers.map { it.calendarId }
        readMarkerRepository.putCalendarReadMarker(foundCalendarIds)
        Timber.tag(TAG).d("end PutChatActivityReadMeWorker: calendarIds: $foundCalendarIds")
        ListenableWorker.Result.success()
    }

    companion object {
        private const val TAG = "ChatReadMe"
        /**
         * doWork reads the same key that createParams writes.
         */
        private const val INPUT_CALENDAR_IDS = ":input:calendar_ids"
        fun createParams(calendarIds: List<Long>): Data = Data.Builder()
            .putLongArray(INPUT_CALENDAR_IDS, calendarIds.toLongArray())
            .build()

        fun workerName(calendarIds: List<Long>): String {
            // For example, [3, 7] gives "task:PutChatActivityReadMeWorker:3,7". The list order is
            // kept, so [7, 3] gives a different name.
            return "task:PutChatActivityReadMeWorker:" + calendarIds.joinToString(",")
        }
    }
}
