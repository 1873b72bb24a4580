/*
 * Syncs the FCM push token through PushTokenSyncer as background work. Callers build the input
 * with createParams, and createWork reads those keys back to choose between syncing a given token
 * and letting the syncer decide. The body runs inside tryRxWork, with retries governed by
 * retryWorkUntilCount(RETRY_LIMIT).
 */
package works.jubilee.timetree.worker

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.reactivex.Single
import works.jubilee.timetree.application.push.PushTokenSyncer
import works.jubilee.timetree.core.worker.retryWorkUntilCount
import works.jubilee.timetree.core.worker.tryRxWork

class SendFcmTokenWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val fcmManager: PushTokenSyncer
) :
    RxWorker(appContext, workerParams) {

    override fun createWork(): Single<Result> = tryRxWork(
        NAME,
        canRetryPredicate = retryWorkUntilCount(RETRY_LIMIT)
    ) {
        val token = inputData.getString(INPUT_TOKEN)
        val force = inputData.getBoolean(INPUT_FORCE, false)

        // Only a forced request with a non-empty token syncs that token directly; for example,
        // force=true with a null token still falls to the else branch and passes force=true.
        if (force && token != null && token.isNotEmpty()) {
            fcmManager.syncFcmToken(token)
        } else {
            fcmManager.syncFcmTokenIfNeeded(applicationContext, force)
        }
    }

    companion object {
        const val NAME = ":sync:fcmtoken"
        private const val INPUT_TOKEN = ":input:token"
        private const val INPUT_FORCE = ":input:force"

        private const val RETRY_LIMIT = 3

        /**
         * With the defaults, the token is stored as null and force as false, so the worker takes
         * the syncFcmTokenIfNeeded path.
         */
        fun createParams(token: String? = null, forceSync: Boolean = false): Data {
            return Data.Builder()
                .putString(INPUT_TOKEN, token)
                .putBoolean(INPUT_FORCE, forceSync)
                .build()
        }
    }
}
