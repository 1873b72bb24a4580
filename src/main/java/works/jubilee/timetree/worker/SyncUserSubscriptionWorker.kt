/*
 * Syncs the user's subscription state by joining a backend fetch with three Play Billing queries.
 * createWork subscribes to the purchase stream, and that subscription starts the billing
 * connection. When setup succeeds, three async queries push their results into BehaviorSubjects,
 * and Maybe.zip waits for the first value of each plus the backend result. The combined
 * subscription is then saved, used to refresh the banner, promotion and NPS fields, and checked
 * for cancellation logging. If it has a pending token, it is registered with the backend. The
 * helper classes in this package call back into the worker's repository, its command and its
 * update methods.
 */
package works.jubilee.timetree.worker

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import org.threeten.bp.Period
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import kotlin.Unit
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.constant.throwable.BillingException
import works.jubilee.timetree.core.worker.tryRxWork
import works.jubilee.timetree.data.repository.subscription.SubscriptionRepository
import works.jubilee.timetree.domain.subscription.CurrentUserSubscription
import works.jubilee.timetree.domain.subscription.SubscriptionPlan
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.eventlogger.LogEvent
import works.jubilee.timetree.ui.subscription.FetchSubscriptionsQuery
import works.jubilee.timetree.ui.subscription.RegisterPurchaseTokenCommand
import works.jubilee.timetree.util.RxSchedulers
import resources.R
import app.buildconfig.EnvironmentConfig

/**
 * The worker is its own BillingClient listener, both for purchase updates and for the state of the
 * setup connection.
 */
class SyncUserSubscriptionWorker(
        appContext: Context,
        workerParams: WorkerParameters,
        environmentConfig: EnvironmentConfig,
        billingClientBuilder: BillingClient.Builder,
        private val eventLogger: EventLogger,
        private val appManager: AppManager,
        private val fetchSubscriptionsQuery: FetchSubscriptionsQuery,
        internal val registerPurchaseTokenCommand: RegisterPurchaseTokenCommand,
        internal val subscriptionRepository: SubscriptionRepository
) : RxWorker(appContext, workerParams), PurchasesUpdatedListener, BillingClientStateListener {

    private val billingClient = billingClientBuilder
            .setListener(this)
            .enablePendingPurchases()
            .build()

    /**
     * The SKU ids sent in the SKU details query.
     */
    private val skuList = environmentConfig.billingSkuList

    /**
     * Each BehaviorSubject keeps the latest result of its query, so firstElement in the zip still
     * gets a value that arrived before the subscription.
     */
    private val purchaseSubject: BehaviorSubject<List<Purchase>> = BehaviorSubject.create()

    /**
     * Gets an error when the SKU query fails or returns no details.
     */
    private val skuDetailsSubject: BehaviorSubject<List<SkuDetails>> = BehaviorSubject.create()

    /**
     * Never gets an error: the result code is ignored and a null list becomes an empty one.
     */
    private val purchaseHistoriesSubject: BehaviorSubject<List<PurchaseHistoryRecord>> = BehaviorSubject.create()

    /**
     * Pushed purchase updates are not used; purchase data comes only from queryActivePurchases.
     */
    override fun onPurchasesUpdated(
            billingResult: BillingResult,
            purchasesList: MutableList<Purchase>?
    ) {
        // no-op
    }

    /**
     * Only an OK setup starts the three queries. On failure only purchaseSubject errors, and that
     * is enough to fail the zip, whose other two billing sources then never emit.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            queryActivePurchases()
            querySkuDetails()
            queryPurchaseHistory()
        } else {
            purchaseSubject.onError(BillingException(billingResult.responseCode))
        }
    }

    /**
     * A disconnect neither reconnects nor sends an error to any subject.
     */
    override fun onBillingServiceDisconnected() {
        //no-op
    }

    /**
     * Acts at most once per purchase token, when the user is premium-subscribed but auto-renew is
     * off. It logs a cancel event and flags the cancel-reason survey popup.
     */
    fun doAfterCancellationProcess(currentUserSubscription: CurrentUserSubscription) {
        if (currentUserSubscription.isPremiumSubscribed
                && !currentUserSubscription.isPurchaseAutoRenewing
        ) {
            // Without a recent purchase there is no token to key the once-only check on, so
            // nothing is logged.
            val purchase = currentUserSubscription.recentPurchase ?: return
            val purchaseToken = purchase.purchaseToken

            if (subscriptionRepository.isLogSubscriptionCancelledCompleted(purchaseToken)) {
                // cancelled 로그를 이미 남긴 유저이기 때문에 탐색 해야할 필요가 없다.
                return
            }
            // The token is marked before logging, so a later sync with the same token returns
            // early.
            subscriptionRepository.setLogSubscriptionCancelledCompleted(purchaseToken = purchaseToken)
            eventLogger.logEvent(LogEvent.SubscriptionCancelEvent)
            appManager.setShouldShowSubscriptionCancelReasonSurveyPopup(true)
        }
    }

    /**
     * The connection starts lazily when the stream is subscribed. If the client is already ready,
     * no setup callback fires and the queries are not run again, so the subjects keep what they
     * last held.
     */
    private fun observePurchases(): Observable<List<Purchase>> {
        return purchaseSubject.doOnSubscribe {
            if (!billingClient.isReady) {
                billingClient.startConnection(this@SyncUserSubscriptionWorker)
            }
        }
    }

    /**
     * Always emits, so the history source can neither block nor fail the zip.
     */
    private fun queryPurchaseHistory() {
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS) { _, purchaseHistoryList ->
            purchaseHistoriesSubject.onNext(purchaseHistoryList ?: emptyList())
        }
    }

    private fun queryActivePurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, purchasesList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                purchaseSubject.onNext(purchasesList)
            } else {
                // A non-OK code fails the stream and so the zip; RetryPolicy then decides whether
                // to retry.
                purchaseSubject.onError(BillingException(billingResult.responseCode))
            }
        }
    }

    /**
     * Queries SUBS details for the configured SKU ids. An empty result counts as a failure, so the
     * zip errors instead of combining with no prices.
     */
    private fun querySkuDetails() {
        val params = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.SUBS)
                .setSkusList(skuList)
                .build()
        billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !skuDetailsList.isNullOrEmpty()) {
                skuDetailsSubject.onNext(skuDetailsList)
            } else {
                skuDetailsSubject.onError(BillingException(billingResult.responseCode))
            }
        }
    }

    /**
     * Sets the NPS display time only while none is stored. The base is expiredAt during a trial
     * and purchaseTime otherwise, plus seven days; a purchaseTime of 1,000,000 ms gives 1,000,000
     * + 604,800,000 = 605,800,000. If expiredAt is null, nothing is set, even outside a trial.
     */
    fun updateNextPremiumNpsDisplayedTime(currentUserSubscription: CurrentUserSubscription) {
        // 처음 전용 변수 설정시에만 delay 값을 더해주는 로직
        if (subscriptionRepository.nextPremiumNpsDisplayedTime > 0) {
            return
        }

        // The chain yields null when there is no recent purchase, no expiredAt, or no time larger
        // than the stored one. Both outcomes end the method; the only effect is the assignment
        // inside apply.
        if (currentUserSubscription.recentPurchase?.let { recentPurchase ->
                    with(recentPurchase) {
                        (currentUserSubscription.expiredAt?.let { expiredAt ->
                            if (currentUserSubscription.inTrial) expiredAt else purchaseTime
                        })?.let { purchaseAt ->
                            purchaseAt + TimeUnit.DAYS.toMillis(DAYS_PER_WEEK)
                        }
                    }
                }?.takeIf { nextTime ->
                    // 현재 예약해둔 시간보다 더 뒤라면 업데이트
                    subscriptionRepository.nextPremiumNpsDisplayedTime < nextTime
                }?.apply {
                    // Inside apply, this is the computed Long time.
                    subscriptionRepository.nextPremiumNpsDisplayedTime = this
                } == null) {
            // purchase 조회가 안되었거나 만료일이 없는 경우 더해줄 시간이 없음
            return
        }
    }

    /**
     * Takes the first SKU that matches either monthly plan. With no match, the title gets a null
     * price and the button text becomes null.
     */
    fun updateSubscriptionBanner(currentUserSubscription: CurrentUserSubscription) {
        val skuDetails = currentUserSubscription.skuDetailsList.firstOrNull {
            it.sku == SubscriptionPlan.PlusMonthly.sku || it.sku == SubscriptionPlan.DevelopPlusMonthly.sku
        }

        subscriptionRepository.subscriptionBannerTitle =
                applicationContext.getString(R.string.premium_banner_title, skuDetails?.price)

        // freeTrialPeriod is parsed as an ISO-8601 period and only its days field is used: P7D
        // gives 7, P1W gives 7, and P1M gives 0 because months stay in their own field.
        subscriptionRepository.subscriptionBannerButton = skuDetails?.freeTrialPeriod?.takeIf {
            it.isNotEmpty()
        }?.let {
            applicationContext.getString(R.string.premium_banner_button, Period.parse(it).days.toString())
        }
    }

    /**
     * A trial already used takes priority and gives the plain title. Otherwise a non-empty trial
     * period gives the free-trial title with its day count, and anything else gives null.
     */
    fun updatePromotionTitle(currentUserSubscription: CurrentUserSubscription) {
        val skuDetails = currentUserSubscription.skuDetailsList.firstOrNull {
            it.sku == SubscriptionPlan.PlusMonthly.sku || it.sku == SubscriptionPlan.DevelopPlusMonthly.sku
        }

        subscriptionRepository.subscriptionPromotionTitle = when {
            currentUserSubscription.isTrialUsed -> {
                applicationContext.getString(R.string.premium_promotion_dialog_title)
            }
            // This branch needs a non-empty period, so the ?: "" fallback below is never reached.
            skuDetails?.freeTrialPeriod.isNullOrEmpty().not() -> {
                applicationContext.getString(
                        R.string.premium_promotion_dialog_title_free_trial,
                        Period.parse(skuDetails?.freeTrialPeriod ?: "").days.toString()
                )
            }
            else -> null
        }
    }

    /**
     * Wraps the sync pipeline in a function object and passes it to tryRxWork under NAME, with
     * RetryPolicy deciding on retries.
     */
    override fun createWork(): Single<Result> {

        class SyncWorkBody : () -> Single<Unit> {

            override fun invoke(): Single<Unit> {
                val fetchRemoteSubscription = fetchSubscriptionsQuery()
                // Subscribing to this source is what starts the billing connection. firstElement
                // takes one value from each subject.
                val queryActivePurchases = observePurchases().firstElement()
                val queryPurchaseHistories = purchaseHistoriesSubject.firstElement()
                val querySkuDetails = skuDetailsSubject.firstElement()

                // The zip emits only when all four sources give a value, and it errors if any one
                // errors. Saving must come before token registration: the save writes
                // premiumEnabled from isPremiumEnabled, and a successful registration then sets it
                // to true. A subscription the filter drops ends as an empty Maybe, and
                // toSingleDefault turns that into a Unit success.
                return Maybe.zip(
                        fetchRemoteSubscription,
                        queryActivePurchases,
                        queryPurchaseHistories,
                        querySkuDetails,
                        SubscriptionStateCombiner
                ).compose(RxSchedulers.applyMaybeSchedulers())
                        .doOnSuccess(SaveSubscriptionState(this@SyncUserSubscriptionWorker))
                        .doOnSuccess(RefreshSubscriptionDetails(this@SyncUserSubscriptionWorker))
                        .doOnSuccess(CancellationProcessReference(this@SyncUserSubscriptionWorker))
                        .filter(HasPendingTokenFilter)
                        .flatMapCompletable(RegisterPurchaseTokenFlow(this@SyncUserSubscriptionWorker))
                        .toSingleDefault(Unit)
            }
        }

        return tryRxWork(
                workName = NAME,
                retry = RetryPolicy,
                heavyWork = SyncWorkBody()
        )
    }

    companion object {
        /**
         * The work name passed to tryRxWork.
         */
        const val NAME = ":sync:usersubscription"
        /**
         * The days added to the base time for the NPS display time.
         */
        private const val DAYS_PER_WEEK = 7L
    }
}
