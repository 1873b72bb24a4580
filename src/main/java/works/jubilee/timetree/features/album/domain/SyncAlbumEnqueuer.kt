package works.jubilee.timetree.features.album.domain

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import javax.inject.Inject
import works.jubilee.timetree.features.album.worker.SyncAlbumWorker

/**
 * Queues a SyncAlbumWorker run for one calendar. A run queued while another is pending or running
 * for the same calendar follows it, so a worker that queues its next page is not dropped.
 */
class SyncAlbumEnqueuer @Inject constructor(
    private val workManager: WorkManager,
) : (Long) -> Unit {
    override fun invoke(calendarId: Long) {
        val work = OneTimeWorkRequest.Builder(SyncAlbumWorker::class.java)
            .setInputData(SyncAlbumWorker.createParams(calendarId))
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        workManager.enqueueUniqueWork(SyncAlbumWorker.workerName(calendarId), ExistingWorkPolicy.APPEND_OR_REPLACE, work)
    }
}
