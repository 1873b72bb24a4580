/*
 * Syncs subscription purchases that have not yet been acknowledged, as a WorkManager coroutine
 * job. One run fetches those purchases, registers each purchase token, stores whether any were
 * found, then runs the NPS initialisation and the sync logging use cases in that order. The body
 * runs inside tryCoWork, tagged with NAME, and shouldRetry decides whether a thrown error asks for
 * a retry.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import javax.inject.Provider
import works.jubilee.timetree.billing.constant.throwable.BillingException
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.domain.publiccalendarwidgetnps.usecase.InitSyveMexNpsUseCase
import works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase.GetUnacknowledgedSyveMexPurchasesUseCase
import works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase.PostSyveMexSubscriptionUseCase
import works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase.SyveMexSubscriptionSyncUseCase
import works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase.SetHasSubscriptionsUseCase

class SyncSyveMexSubscriptionWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val uuidProvider: Provider<String>,
    private val registerPurchaseToken: PostSyveMexSubscriptionUseCase,
    private val setHasSyveMexSubscriptionsUseCase: SetHasSubscriptionsUseCase,
    private val getNotAcknowledgedSubscriptionsUseCase: GetUnacknowledgedSyveMexPurchasesUseCase,
    private val logSyveMexSubscriptionsUseCase: SyveMexSubscriptionSyncUseCase,
    private val updateSyveMexNps: InitSyveMexNpsUseCase,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result = tryCoWork(
        tag = NAME,
        canRetryPredicate = ::shouldRetry,
    ) {
        val purchases = getNotAcknowledgedSubscriptionsUseCase.invoke(uuidProvider.get())

        purchases.forEach {
            // Only the first product of each purchase is sent; a purchase with an empty product
            // list makes first() throw, which ends the run before the later steps.
            registerPurchaseToken.invoke(it.purchaseToken, it.products.first(), it.purchaseTime)
        }
        // The flag follows the fetched list, so an empty result records false even when earlier
        // runs had found purchases.
        setHasSyveMexSubscriptionsUseCase.invoke(hasSubscribedPlans = purchases.isNotEmpty())
        updateSyveMexNps.invoke()
        logSyveMexSubscriptionsUseCase.invoke()
    }

    companion object {

        const val NAME = ":sync:pubilccalendarwidgetsubscription"

        // Retries unless billing reported response code 3.
        private fun shouldRetry(@Suppress("UNUSED_PARAMETER") i: Int, e: Throwable): Boolean {
            // A BillingException with response code 5 gives true.
            return e !is BillingException || e.responseCode != 3
        }
    }
}
