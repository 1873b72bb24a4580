/*
 * Posts calendar read markers only for those of the given calendars that still have unread
 * content. createParams stores the ids as a long array. doWork reads them back and returns success
 * early on an empty list or when the repository finds no calendar with unread markers. Otherwise
 * it puts markers for just the calendar ids the repository found, using getNeverRetryWork as its
 * retry predicate.
 */
package works.jubilee.timetree.domain.chat

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import timber.log.Timber
import works.jubilee.timetree.core.worker.getNeverRetryWork
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.data.repository.readmarker.ReadMarkerRepository
import works.jubilee.timetree.domain.readmarker.ReadMarkerDomainModel

class UpdateCalendarReadMarkerWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val readMarkerRepository: ReadMarkerRepository,
) : CoroutineWorker(appContext, workerParams) {
    private val logger = Timber.tag(TAG)

    companion object {
        const val NAME = ":update:calendarreadmarker"
        private const val TAG = "CalendarReadMarker"

        private const val INPUT_CALENDAR_IDS = ":input:calendar_ids"

        fun createParams(
            calendarIds: List<Long>,
        ): Data {
            return Data.Builder()
                .putLongArray(INPUT_CALENDAR_IDS, calendarIds.toLongArray())
                .build()
        }
    }

    override suspend fun doWork(): Result = tryCoWork(
        tag = TAG,
        canRetryPredicate = getNeverRetryWork(),
    ) {
        // A missing array is treated as invalid input and thrown, while an empty array is accepted
        // and ends in success below.
        val calendarIds = inputData.getLongArray(INPUT_CALENDAR_IDS)?.toList()
            ?: throw IllegalArgumentException("invalid params")
        logger.d("start: calendarIds: $calendarIds")
        if (calendarIds.isEmpty()) {
            logger.d("calendarIds is empty")
            return@tryCoWork Result.success()
        }
        val readMarkers = readMarkerRepository.loadByHasUnreadCalendar(calendarIds)
        if (readMarkers.isEmpty()) {
            logger.d("All readMarkers are already read")
            return@tryCoWork Result.success()
        }
        // For example, with ids 1, 2 and 3 where only 2 has unread content, putCalendarReadMarker
        // receives just [2].
        val updatedCalendarIds = readMarkers.map(ReadMarkerDomainModel::calendarId)
        readMarkerRepository.putCalendarReadMarker(updatedCalendarIds)
        logger.d("end: calendarIds: $updatedCalendarIds")

        Result.success()
    }
}
