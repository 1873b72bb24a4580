/*
 * Enqueues one WorkManager run of AllNorroTiaWidgetsWorker with no input data, which waits for a
 * network connection and retries with linear backoff. Because it uses a fixed unique name with
 * REPLACE, calling it again while a run is pending or running cancels that run and keeps only the
 * new one.
 */
package works.jubilee.timetree.domain.norrotia.widget.worker

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import timber.log.Timber
import works.jubilee.timetree.core.worker.WorkerCleaner

class EnqueueAllNorroTiaWidgetsWorker @Inject constructor(
    private val workManagerProvider: Provider<WorkManager>
) {
    operator fun invoke() {
        val workManager = workManagerProvider.get()
        val uniqueWorkName = ":task:AllNorroTiaWidgetsWorker"
        val workerTag = WorkerCleaner.WORKER_TAG
        // The tag is added only when WorkerCleaner.WORKER_TAG is non-null. With LINEAR backoff
        // from 10_000 ms, retries wait about 10 s, then 20 s, then 30 s, growing with the attempt
        // count.
        val params = OneTimeWorkRequestBuilder<AllNorroTiaWidgetsWorker>()
            .apply { if (workerTag != null) addTag(workerTag) }
            .setInputData(Data.EMPTY)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresCharging(false)
                    .build()
            )
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000L, TimeUnit.MILLISECONDS)
            .build()

        Timber.i("WorkManager : enqueue job -> $uniqueWorkName")
        workManager.enqueueUniqueWork(
            uniqueWorkName,
            ExistingWorkPolicy.REPLACE,
            params
        )
    }
}
