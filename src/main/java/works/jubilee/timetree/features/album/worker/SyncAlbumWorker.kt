/*
 * Pulls album media for one calendar from the server in pages and stores it locally. Each run
 * reads the calendar's saved since cursor, fetches the items for that cursor, upserts them as
 * entities and saves the cursor the server returned. When the response reports more data, the run
 * queues another run for the same calendar, which continues from the new cursor. The calendar id
 * travels in the input Data built by createParams.
 */
package works.jubilee.timetree.features.album.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber
import works.jubilee.timetree.core.worker.RetryPolicy
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.data.database.dao.MediaContentDao
import works.jubilee.timetree.features.album.data.AlbumDataStore
import works.jubilee.timetree.features.album.data.MediaContentsRepository
import works.jubilee.timetree.features.album.domain.SyncAlbumEnqueuer
import works.jubilee.timetree.type.MicroTimestamp

class SyncAlbumWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val mediaContentRemoteDataSource: MediaContentsRepository,
    private val mediaContentDao: MediaContentDao,
    private val albumDataStore: AlbumDataStore,
    private val queueSyncAlbumWorkerUseCase: SyncAlbumEnqueuer,
) : CoroutineWorker(appContext, workerParams) {
    companion object {
        private const val KEY_CALENDAR_ID = "calendar_id"

        // Retries once, except when the input itself is invalid.
        private fun shouldRetry(runAttemptCount: Int, error: Throwable): Boolean {
            return when (error) {
                is IllegalArgumentException -> false
                else -> runAttemptCount < 1
            }
        }

        fun createParams(calendarId: Long): Data {
            return Data.Builder().putLong(KEY_CALENDAR_ID, calendarId).build()
        }

        fun workerName(calendarId: Long): String {
            return ":sync:album:$calendarId"
        }
    }

    private val logger = Timber.tag("SyncAlbumWorker")

    override suspend fun doWork(): Result {
        return tryCoWork(
            ":sync:album",
            canRetryPredicate = RetryPolicy { runAttemptCount, error -> shouldRetry(runAttemptCount, error) },
        ) {
            logger.d("doWork")
            // A missing key reads as 0, so absent and non-positive ids both throw here and, by
            // shouldRetry, are not retried.
            val calendarId = inputData.getLong(KEY_CALENDAR_ID, 0L)
            if (calendarId <= 0L) throw IllegalArgumentException("calendarId must not be empty")

            // With no saved cursor the fetch starts from timestamp 0, that is, from the beginning.
            val since = albumDataStore.getMediaContentsSince(calendarId) ?: MicroTimestamp(0L)
            val response = mediaContentRemoteDataSource.getMediaContents(calendarId, since)
            val mediaContents = response.mediaContents.map { MediaContentMapper.toMediaContent(it) }
            mediaContentDao.upsert(mediaContents)
            // The cursor is saved only after the upsert succeeds, so a failed write leaves it
            // unchanged and a retry fetches the same page again.
            albumDataStore.setMediaContentsSince(calendarId, response.since)
            if (response.chunk) {
                logger.d("has more data")
                queueSyncAlbumWorkerUseCase.invoke(calendarId)
            } else {
                logger.d("no more data")
            }
        }
    }
}
