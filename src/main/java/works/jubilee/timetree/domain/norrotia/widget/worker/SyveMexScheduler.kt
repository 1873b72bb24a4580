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
import works.jubilee.timetree.core.worker.putParcelable

class SyveMexScheduler @Inject constructor(
    private val workManagerProvider: Provider<WorkManager>
) {
    operator fun invoke(param: SyveMexWorker.Companion.Params) {
        val workManager = workManagerProvider.get()
        // WorkManager Data is capped at 10 KB, and these parcel bytes count toward it.
        val inputData = Data.Builder()
            .putParcelable(SyveMexWorker.KEY_PARAMS, param)
            .build()
        val workerTag = WorkerCleaner.WORKER_TAG
        val params = OneTimeWorkRequestBuilder<SyveMexWorker>()
            .apply { if (workerTag != null) addTag(workerTag) }
            .setInputData(inputData)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresCharging(false)
                    .build()
            )
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000L, TimeUnit.MILLISECONDS)
            .build()

        val uniqueWorkName = SyveMexWorker.NAME
        Timber.i("WorkManager : enqueue job -> $uniqueWorkName")
        // APPEND queues each request behind earlier ones with this name, so saves run one at a
        // time in enqueue order. If an earlier request has failed or been cancelled, a new
        // chain is started with this request.
        workManager.enqueueUniqueWork(
            uniqueWorkName,
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            params
        )
    }
}
