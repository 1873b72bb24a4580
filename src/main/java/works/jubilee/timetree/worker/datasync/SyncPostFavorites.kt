/*
 * A WorkManager coroutine worker run under the name NAME, with a companion that packs a list of
 * calendar IDs into the worker's input Data as a long array.
 */
package works.jubilee.timetree.worker.datasync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import works.jubilee.timetree.core.worker.retryWorkUntilCount
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.model.OvenCalendarModel
import works.jubilee.timetree.repository.UpdateStreamObserver
import works.jubilee.timetree.repository.favorite.FavoriteLocalDataSource
import works.jubilee.timetree.repository.favorite.FavoriteRemoteDataSource

/**
 * WorkManager's default factory only builds workers with a (Context, WorkerParameters)
 * constructor, so these extra dependencies must be supplied by a custom WorkerFactory.
 */
class SyncPostFavorites(
        appContext: Context,
        workerParams: WorkerParameters,
        private val favoriteRemoteDataSource: FavoriteRemoteDataSource,
        private val favoriteLocalDataSource: FavoriteLocalDataSource,
        private val updateStreamObserver: UpdateStreamObserver,
        private val ovenCalendarModel: OvenCalendarModel,
) : CoroutineWorker(
        appContext,
        workerParams,
) {
    override suspend fun doWork(): Result {
        return tryCoWork(NAME, null, retryWorkUntilCount(RETRY_LIMIT))
        {
        }
    }

    companion object {
        const val NAME = ":datasync:postfavorites"

        private const val RETRY_LIMIT = 3
        /**
         * The key is private, so callers can only set it through createParams.
         */
        private const val INPUT_CALENDAR_IDS = ":input:calendar_ids"

        /**
         * createParams(listOf(1L, 2L)) stores longArrayOf(1, 2), and the default stores an empty
         * array, so the key is present either way.
         */
        fun createParams(calendarIds: List<Long> = emptyList()): Data = Data.Builder()
                .putLongArray(INPUT_CALENDAR_IDS, calendarIds.toLongArray())
                .build()
    }
}
