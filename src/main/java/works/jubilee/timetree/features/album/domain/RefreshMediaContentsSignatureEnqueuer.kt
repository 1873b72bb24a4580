package works.jubilee.timetree.features.album.domain

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import javax.inject.Inject
import works.jubilee.timetree.features.album.worker.RefreshMediaContentsSignatureWorker

/**
 * Queues a RefreshMediaContentsSignatureWorker run for one calendar. A refresh already queued for
 * the calendar covers this one, so it is kept.
 */
class RefreshMediaContentsSignatureEnqueuer @Inject constructor(
    private val workManager: WorkManager,
) : (Long) -> Unit {
    override fun invoke(calendarId: Long) {
        val work = OneTimeWorkRequest.Builder(RefreshMediaContentsSignatureWorker::class.java)
            .setInputData(RefreshMediaContentsSignatureWorker.createParams(calendarId))
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        workManager.enqueueUniqueWork(RefreshMediaContentsSignatureWorker.workerName(calendarId), ExistingWorkPolicy.KEEP, work)
    }
}
