/*
 * Runs in the background to refresh the user's subscription state and apply side effects from it.
 * It force-fetches the current subscription and stores it with its premium flag in preferences. In
 * order, it then sets the first premium NPS display time, logs a cancellation once per purchase
 * token, and registers the latest purchase token when the subscription asks for it. Everything
 * runs inside tryCoWork, which takes its retry decision from shouldRetry.
 */
package works.jubilee.timetree.premium.worker

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import works.jubilee.timetree.billing.constant.throwable.BillingException
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.domain.subscription.SubscriptionPlan
import works.jubilee.timetree.premium.domain.GetUserSubscriptionUseCase
import works.jubilee.timetree.premium.domain.PremiumPreferences
import works.jubilee.timetree.premium.domain.PremiumStatus
import works.jubilee.timetree.premium.domain.SubscriptionPurchaser

class SyncUserSubscriptionWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val eventLogger: EventLogger,
    private val premiumManager: PremiumPreferences,
    private val getCurrentUserSubscription: GetUserSubscriptionUseCase,
    private val registerPurchaseTokenCommand: SubscriptionPurchaser,
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        const val NAME = ":sync:usersubscription"

        private const val DAYS_PER_WEEK = 7L

        /**
         * A BillingException is retried unless its responseCode is 3, and every other error is
         * retried. retryCount is accepted but plays no part in the decision.
         */
        private fun shouldRetry(retryCount: Int, error: Throwable): Boolean {
            return when (error) {
                // BILLING_UNAVAILABLE(3)の場合はリトライしない
                is BillingException -> error.responseCode != 3
                else -> true
            }
        }
    }

    override suspend fun doWork(): ListenableWorker.Result {
        return tryCoWork(
            tag = NAME,
            canRetryPredicate = { retryCount, tr -> shouldRetry(retryCount, tr) }
        ) {

            val userSubscription = getCurrentUserSubscription(forceRefresh = true)

            // The subscription is stored before the steps below run, so the preferences already
            // hold the refreshed state when they use it.
            premiumManager.let {
                it.currentUserSubscription = userSubscription
                it.isPremiumEnabled = userSubscription.isPremiumEnabled()
            }

            userSubscription.also { updateNextNpsDisplayTime(it) }
                .also {
                    logCancelledSubscription(it)
                }
                .also { currentUserSubscription ->
                    if (currentUserSubscription.shouldRegisterPurchaseToken()) {
                        currentUserSubscription.recentPurchase?.let { recentPurchase ->
                            val purchaseToken = recentPurchase.purchaseToken
                            // Only the first product of the purchase decides the plan, looked up
                            // by its string form.
                            val plan = SubscriptionPlan.get(recentPurchase.products.first().toString()).plan

                            val purchaseTime = recentPurchase.purchaseTime

                            registerPurchaseTokenCommand(purchaseToken, plan, purchaseTime)

                            // This overrides the flag set earlier from isPremiumEnabled(), so a
                            // purchase whose token was just registered counts as premium even if
                            // the fetched status did not.
                            premiumManager.isPremiumEnabled = true
                        }
                    }
                }
        }
    }

    private fun updateNextNpsDisplayTime(premiumStatus: PremiumStatus) {
        // This runs only while no display time has been set (zero or negative), so later syncs
        // leave an existing time alone.
        if (premiumManager.nextPremiumNpsDisplayedTime <= 0) {
            premiumStatus.recentPurchase?.let { recentPurchase ->
                val purchaseTime = recentPurchase.purchaseTime
                premiumStatus.expiredAt?.let { expiredAt ->
                    val purchasedAt = if (premiumStatus.inTrial) expiredAt else purchaseTime
                    val nextNpsDisplayTime = purchasedAt + TimeUnit.DAYS.toMillis(DAYS_PER_WEEK)
                    if (premiumManager.nextPremiumNpsDisplayedTime < nextNpsDisplayTime) {
                        premiumManager.nextPremiumNpsDisplayedTime = nextNpsDisplayTime
                    }
                }
            }
        }
    }

    private fun logCancelledSubscription(subscription: PremiumStatus) {
        // プレミアム未加入、または自動更新中の場合はスキップする
        if (!subscription.isPremiumSubscribed() ||
            subscription.isPurchaseAutoRenewing
        ) {
            return
        }

        // 未ログ判定
        val recentPurchase = subscription.recentPurchase ?: return

        // Comparing with the stored token makes the event and the survey flag fire once per
        // purchase token, even when the worker runs again for the same cancelled purchase.
        if (premiumManager.subscriptionCancelledLog != recentPurchase.purchaseToken) {
            premiumManager.subscriptionCancelledLog = recentPurchase.purchaseToken

            eventLogger.logEvent(AnalyticsEvent.SubscribeCancel)
            // キャンセル理由アンケートのポップアップを表示するようにする
            premiumManager.shouldShowSubscriptionCancelReasonSurveyPopup = true
        }
    }
}
