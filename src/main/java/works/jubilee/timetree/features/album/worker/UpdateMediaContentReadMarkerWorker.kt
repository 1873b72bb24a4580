/*
 * Marks media content as read for a set of calendars, but only for those the repository reports as
 * having unread media content activity. The ids arrive as a long array in the input Data from
 * createParams, and no failure is retried.
 */
package works.jubilee.timetree.features.album.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber
import works.jubilee.timetree.core.worker.neverRetryWork
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.data.repository.readmarker.ReadMarkerRepository

class UpdateMediaContentReadMarkerWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val readMarkerRepository: ReadMarkerRepository,
) :
    CoroutineWorker(
        appContext,
        workerParams
    ) {
    companion object {
        private const val KEY_CALENDAR_IDS = "calendar_ids"

        const val NAME = "update:readmarker"
        fun createParams(calendarIds: List<Long>): Data {
            // Data stores arrays rather than lists, so the ids are written as a LongArray and
            // turned back into a list when read.
            return Data.Builder().putLongArray(KEY_CALENDAR_IDS, calendarIds.toLongArray()).build()
        }
    }

    private val logger = Timber.tag("UpdateMediaContentReadMarkerWorker")

    override suspend fun doWork(): Result {
        return tryCoWork(
            canRetryPredicate = neverRetryWork,
        ) {
            val calendarIds = inputData.getLongArray(KEY_CALENDAR_IDS)?.toList()
                ?: throw IllegalArgumentException("calendarIds is not specified")

            // An empty list succeeds at once without touching the repository.
            if (calendarIds.isEmpty()) {
                logger.d("calendarIds is empty")
                return@tryCoWork Result.success()
            }
            val models =
                readMarkerRepository.loadByHasUnreadMediaContentActivity(calendarIds)
            // Only calendars returned by the lookup are updated; for input [1, 2, 3] where only 2
            // has unread activity, the marker is put for [2] alone.
            val filteredIds = models.map { it.calendarId }
            if (filteredIds.isEmpty()) {
                logger.d("No unread media content activities")
                Result.success()
            } else {
                logger.d("Update media content read marker for $filteredIds")
                readMarkerRepository.putMediaContentReadMarker(filteredIds)
                Result.success()
            }
        }
    }

}
