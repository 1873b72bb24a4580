/*
 * Runs a repository check on email registration status and posts a local notification when that
 * check emits a value. The check is wrapped in tryRxWork under the name NAME, with a retry
 * predicate built from RETRY_LIMIT, and tryRxWork turns the Single into the worker's Result.
 */
package works.jubilee.timetree.worker

import account.auth.AuthRepository
import android.content.Context
import androidx.work.Data
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.reactivex.Single
import app.resources4.StringResources
import app.rx.AppRxSchedulers
import works.jubilee.timetree.application.notification.AppNotificationManager
import works.jubilee.timetree.core.worker.retryWorkUntilCount
import works.jubilee.timetree.core.worker.tryRxWork

class SyncEmailRegistrationStatusWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,

    private val accountRepository: AuthRepository,
    private val appRxSchedulers: AppRxSchedulers,
    private val notificationHelper: AppNotificationManager,
) : RxWorker(appContext, workerParams) {

    override fun createWork(): Single<Result> {
        return tryRxWork(NAME, canRetryPredicate = retryWorkUntilCount(RETRY_LIMIT)) {
            this.checkRegisteringEmailStatus()
        }
    }

    /**
     * Only an emitted value reaches map and triggers the notification. An empty result skips
     * straight to toSingle.
     */
    private fun checkRegisteringEmailStatus() = accountRepository
        .checkRegisteringEmailAndNotifyIfNeeded()
        .observeOn(appRxSchedulers.main)
        .map {
            notificationHelper.notifyRegisteringEmailNotification(
                applicationContext,
                applicationContext.getString(StringResources.registering_emaill_notification_title),
                applicationContext.getString(StringResources.registering_emaill_notification_message),
            )
        }
        .toSingle(Unit)

    companion object {
        const val NAME = ":sync:emailregistrationstatus"
        private const val RETRY_LIMIT = 3

        // Builds empty input Data, since createWork reads no input.
        fun createParams() = Data.Builder()
            .build()
    }
}
