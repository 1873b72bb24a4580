/*
 * A WorkManager coroutine worker that runs the injected gift config synchronizer once per
 * execution and returns whatever result tryCoWork builds around that call.
 */
package works.jubilee.timetree.gift.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.gift.domain.GiftConfigSynchronizer

/**
 * Syncs the gift config.
 */
class SyncGiftConfigWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val syncGiftConfig: GiftConfigSynchronizer
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result = tryCoWork {
        // The synchronizer is called like a function, so GiftConfigSynchronizer must expose an
        // invoke operator.
        syncGiftConfig()
    }

    companion object {
        const val NAME: String = ":sync:gift_config"
    }
}
