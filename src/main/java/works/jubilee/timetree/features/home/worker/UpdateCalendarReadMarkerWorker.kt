package works.jubilee.timetree.features.home.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import timber.log.Timber
import works.jubilee.timetree.core.worker.neverRetryWork
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.data.repository.readmarker.ReadMarkerRepository

/**
 * Marks as read only those given calendars that still have unread markers; it never retries.
 */
internal class UpdateCalendarReadMarkerWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val readMarkerRepository: ReadMarkerRepository,
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        const val NAME = "update:readmarker"

        private const val TAG = "CalendarReadMarker"

        private const val INPUT_CALENDAR_IDS = ":input:calendar_ids"

        /**
         * The key written here must match the one read in doWork, or the worker fails as invalid
         * params.
         */
        fun createParams(calendarIds: List<Long>): Data {
            return Data.Builder()
                .putLongArray(INPUT_CALENDAR_IDS, calendarIds.toLongArray())
                .build()
        }
    }

    private val logger = Timber.tag(TAG)

    override suspend fun doWork(): Result {
        return tryCoWork("CalendarReadMarker", canRetryPredicate = neverRetryWork) {

            // A missing array throws as bad params, but an empty array is valid and handled below.
            val calendarIds = inputData.getLongArray(INPUT_CALENDAR_IDS)?.toList()
                ?: throw IllegalArgumentException("invalid params")

            logger.d("start: calendarIds: $calendarIds")

            if (calendarIds.isEmpty()) {
                logger.d("calendarIds is empty")
                return@tryCoWork Result.success()
            }

            // Only calendars with unread markers come back, so the put below skips ones already
            // read.
            val readMarkers = readMarkerRepository.loadByHasUnreadCalendar(calendarIds)
            if (readMarkers.isEmpty()) {
                logger.d("All readMarkers are already read")
                return@tryCoWork Result.success()
            }

            val readCalendarIds = readMarkers.map { it.calendarId }

            readMarkerRepository.putCalendarReadMarker(readCalendarIds)

            logger.d("end: calendarIds: $readCalendarIds")

            Result.success()
        }
    }
}
