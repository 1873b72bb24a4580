/*
 * Fetches user settings through UserSettingRepository. tryCoWork is named with NAME and given a
 * retry predicate capped by RETRY_LIMIT.
 */
package works.jubilee.timetree.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import works.jubilee.timetree.core.worker.retryWorkUntilCount
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.data.usersetting.UserSettingRepository

class SyncUserSettingsWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,

    private val userSettingManager: UserSettingRepository,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork() = tryCoWork(NAME, canRetryPredicate = retryWorkUntilCount(RETRY_LIMIT)) {
        userSettingManager.fetch()
        // The explicit Unit makes the block's value Unit whatever fetch() returns.
        Unit
    }

    companion object {
        const val NAME = ":sync:usersettings"
        /**
         * This is the count passed to retryWorkUntilCount above.
         */
        private const val RETRY_LIMIT = 3
    }
}
