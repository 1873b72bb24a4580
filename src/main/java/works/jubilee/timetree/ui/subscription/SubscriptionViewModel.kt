/*
 * Drives a subscription purchase screen by joining Google Play Billing data with the server's
 * subscription record and exposing the result as Mavericks state. Subscribing to observePurchases
 * connects the billing client. Once setup succeeds, SKU details, active purchases and purchase
 * history are pushed into three BehaviorSubjects. syncUserSubscriptions and
 * fetchAcknowledgedSubscription zip the first value of each subject with a server query into a
 * CurrentUserSubscription, store it in SubscriptionRepository, and rebuild the price-sorted plan
 * list with a preselected annual plan. A purchase that the billing client reports for this user is
 * registered with the server, after which the acknowledged subscription is fetched again.
 */
package works.jubilee.timetree.ui.subscription

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import app.buildconfig.EnvironmentConfig
import dagger.assisted.Assisted
import works.jubilee.timetree.ui.subscription.AssistedFactory
import dagger.assisted.AssistedInject
import mavericks.ViewModelFactory
import di.ViewModelFactoryDelegate
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale
import k7.j_2
import kotlinx.coroutines.launch
import kotlin.math.roundToLong
import app.rx.AppRxSchedulers
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.constant.CalendarPurpose
import works.jubilee.timetree.constant.throwable.BillingException
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.repository.subscription.SubscriptionRepository
import works.jubilee.timetree.data.state.CalendarDisplayState
import works.jubilee.timetree.domain.subscription.CurrentUserSubscription
import works.jubilee.timetree.domain.subscription.SubscriptionPlan2
import works.jubilee.timetree.domain.subscription.SubscriptionResponse
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.eventlogger.EventLogger2
import works.jubilee.timetree.mavericks.executeOn
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.repository.account.AccountRepository
import works.jubilee.timetree.repository.calendar.CalendarRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepository

/**
 * Serves as both the billing client's purchase listener and its connection-state listener, so both
 * kinds of callback land in this class.
 */
class SubscriptionViewModel @AssistedInject constructor(
    @Assisted state: State,
    environmentConfig: EnvironmentConfig,
    billingClientBuilder: BillingClient.Builder,
    appManager: AppManager,
    private val localeManager: LocaleManager,
    private val appRxSchedulers: AppRxSchedulers,
    private val accountRepository: AccountRepository,
    private val localUserRepository: LocalUserRepository,
    private val fetchSubscriptionsQuery: FetchSubscriptionsQuery,
    private val registerPurchaseTokenCommand: RegisterPurchaseTokenCommand,
    private val fetchAcknowledgedSubscriptionQuery: FetchAcknowledgedSubscriptionQuery,
    private val subscriptionRepository: SubscriptionRepository,
    private val eventLogger: EventLogger,
    private val calendarDisplayState: CalendarDisplayState,
    private val calendarRepository: CalendarRepository,
) : j_2<SubscriptionViewModel.State>(state), PurchasesUpdatedListener,
    BillingClientStateListener {
    /**
     * Assisted factory that receives the initial State, while every other constructor parameter
     * comes from injection.
     */
    @AssistedFactory
    interface Factory : ViewModelFactory<SubscriptionViewModel, State> {
        override fun create(state: State): SubscriptionViewModel
    }

    /**
     * Lets Mavericks build this view model through ViewModelFactoryDelegate for this class.
     */
    companion object :
        MavericksViewModelFactory<SubscriptionViewModel, State> by ViewModelFactoryDelegate(
            SubscriptionViewModel::class.java,
            { null }
        )

    /**
     * Screen arguments; feature defaults to General when the caller supplies only the referer.
     */
    data class Args(
        val referer: EventLogger2.EventReferers.EventReferer,
        val feature: PremiumFeaturedFeature =
            PremiumFeaturedFeature.General
    ) : Parcelable {
        // Writes referer by enum name and then feature as a parcelable, and createFromParcel must
        // read them back in this same order.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(referer.name)
            parcel.writeParcelable(feature, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Args> = object : Parcelable.Creator<Args> {
                // Restores referer with valueOf on the stored name, so a name matching no constant
                // throws; both non-null assertions throw if the parcel lacks a value.
                override fun createFromParcel(parcel: Parcel) =
                    Args(
                        EventLogger2.EventReferers.EventReferer.valueOf(parcel.readString()!!),
                        parcel.readParcelable<PremiumFeaturedFeature>(
                            Args::class.java.classLoader
                        )!!,
                    )

                override fun newArray(size: Int) = arrayOfNulls<Args>(size)
            }
        }
    }

    /**
     * The three Async fields track the server sync, token registration and acknowledged fetch.
     * subscription mirrors whichever fetch last updated state, so it is null while that fetch is
     * loading or after it fails.
     */
    data class State(
        val referer: EventLogger2.EventReferers.EventReferer,
        val feature: PremiumFeaturedFeature,
        val calendarPurpose: CalendarPurpose? = null,
        val currentLocale: Locale? = null,
        val userUuid: String? = null,
        val subscription: CurrentUserSubscription? = null,
        val subscriptionPlanList: List<SubscriptionPlanItem>? = null,
        val selectedSubscriptionPlanItem: SubscriptionPlanItem? = null,
        val syncSubscriptionAsync: Async<CurrentUserSubscription> = Uninitialized,
        val registerPurchaseTokenAsync: Async<Unit> = Uninitialized,
        val fetchAcknowledgedSubscriptionAsync: Async<CurrentUserSubscription> = Uninitialized,
    ) : MavericksState {
        /**
         * Builds the initial state from Args, leaving every other field at its default.
         */
        constructor(args: Args) : this(args.referer, args.feature)
    }

    /**
     * A BehaviorSubject replays its latest value to late subscribers, so the zips below see data
     * that arrived earlier. Once onError is called, the subject is terminated, and every later
     * subscriber gets only that error.
     */
    private val skuDetailsSubject: BehaviorSubject<List<SkuDetails>> = BehaviorSubject.create()
    private val purchaseSubject: BehaviorSubject<List<Purchase>> = BehaviorSubject.create()
    private val purchaseHistoriesSubject: BehaviorSubject<List<PurchaseHistoryRecord>> =
        BehaviorSubject.create()
    /**
     * SKU ids requested from billing in querySkuDetails.
     */
    private val skuList = environmentConfig.billingSkuList

    val isLanguageJp = localeManager.isLanguageJp
    /**
     * Evaluated once on first access and true if any of the three login methods is active.
     */
    val isLogin by lazy {
        accountRepository.isLogin || accountRepository.isFacebookLogin || accountRepository
            .isAppleLogin
    }
    /**
     * Cached on first access and empty when there is no local user, which makes subscribe return
     * before launching billing.
     */
    val uuid by lazy {
        localUserRepository.user?.uuid ?: ""
    }

    /**
     * Purchase results come back through onPurchasesUpdated on this instance.
     */
    val billingClient: BillingClient = billingClientBuilder
        .setListener(this)
        // Required setting
        .enablePendingPurchases()
        .build()


    /**
     * The calendar purpose loads in a coroutine, and the sync subscribes to the billing subjects
     * and so connects billing. Then the shown flag and the referer event are recorded.
     */
    init {
        loadCalendarPurposeType()
        syncUserSubscriptions()

        appManager.isSubscriptionDetailsShown = true
        withState {
            eventLogger.logEvent(EventLogger2.EventReferers(it.referer))
        }
    }

    /**
     * Filters, sorts by price ascending and converts each SKU to a plan item. The savings value
     * comes from the full unfiltered list, so it can still be computed when filtering drops the
     * monthly SKU.
     */
    private fun buildPlanItems(
        currentUserSubscription: CurrentUserSubscription,
        skuDetailsList: List<SkuDetails>
    ) = filterPlansForSubscription(skuDetailsList, currentUserSubscription)
        .sortedBy { it.priceAmountMicros }
        .map { skuDetails ->
            skuDetails.toPlanItem(
                currentUserSubscription,
                calculateAnnualSavingsPercent(skuDetailsList)
            )
        }

    /**
     * Runs after a purchase token is registered. It zips the server's acknowledged subscription
     * with the first emission of each billing subject, so it finishes only when all four sources
     * have produced a value or one has failed.
     */
    private fun fetchAcknowledgedSubscription() {
        val single = Maybe.zip(
            fetchAcknowledgedSubscriptionQuery(),
            observePurchases().firstElement(),
            purchaseHistoriesSubject.firstElement(),
            skuDetailsSubject.firstElement()
        ) { subscriptionResponse: SubscriptionResponse,
            purchaseList: List<Purchase>,
            purchaseHistories: List<PurchaseHistoryRecord>,
            skuDetailsList: List<SkuDetails> ->
            CurrentUserSubscription(subscriptionResponse, purchaseList, purchaseHistories, skuDetailsList)
        }
            .doOnSuccess {
                // Stores the result in the repository and starts the plan list rebuild before this
                // fetch's own state update below.
                subscriptionRepository.currentUserSubscription = it
                subscriptionRepository.isPremiumEnabled = it.isPremiumEnabled
                updateSubscriptionPlans(it)
            }
            .toSingle()

        // Runs on the network scheduler; subscription becomes null while loading or on error
        // because invoke returns a value only for Success.
        executeOn(single, appRxSchedulers.network) {
            copy(
                subscription = it.invoke(),
                fetchAcknowledgedSubscriptionAsync = it
            )
        }
    }

    /**
     * A non-subscriber sees every SKU. A subscriber sees only SKUs whose plan equals their current
     * plan value, and sees none if that plan is null.
     */
    private fun filterPlansForSubscription(
        skuDetailsList: List<SkuDetails>,
        currentUserSubscription: CurrentUserSubscription
    ) = skuDetailsList.filter {
        if (currentUserSubscription.isPremiumSubscribed.not()) {
            return@filter true
        }
        val fetchedSubscription = currentUserSubscription.plan
        if (fetchedSubscription != null) {
            SubscriptionPlan2[it.sku].plan == fetchedSubscription.value
        } else {
            false
        }
    }

    private fun calculateAnnualSavingsPercent(skuDetailsList: List<SkuDetails>): Long {
        val monthlyPrice = skuDetailsList
            .firstOrNull { it.sku == SubscriptionPlan2.PlusMonthly.sku || it.sku == SubscriptionPlan2.DevelopPlusMonthly.sku }
            ?.priceAmountMicros
            ?: 0L
        val annualPrice = skuDetailsList
            .firstOrNull { it.sku == SubscriptionPlan2.PlusAnnual.sku || it.sku == SubscriptionPlan2.DevelopPlusAnnual.sku }
            ?.priceAmountMicros
            ?: 0L

        // A missing or zero monthly price returns 0 and so avoids dividing by zero; a missing
        // annual price counts as 0 and yields 12.
        return if (monthlyPrice > 0L) {
            ((12 * monthlyPrice - annualPrice) / monthlyPrice).toDouble().roundToLong()
        } else {
            0L
        }
    }

    /**
     * Each subscription starts a connection if the client is not ready, and the connection result
     * arrives in onBillingSetupFinished.
     */
    private fun observePurchases(): Observable<List<Purchase>> {
        return purchaseSubject
            .doOnSubscribe {
                if (!billingClient.isReady) {
                    billingClient.startConnection(this)
                }
            }
    }

    /**
     * Logs one PurchaseCompleted event per purchase, with the token cut to 99 characters and the
     * plan taken from the purchase's first SKU.
     */
    private fun logPurchases(purchases: List<Purchase>) {
        purchases
            .forEach { purchase ->
                withState { state ->
                    eventLogger.logEvent(
                        EventLogger2.PurchaseCompleted(
                            purchase.purchaseToken.take(99),
                            purchase.orderId,
                            EventLogger2.PurchaseCompleted.Plan.get(purchase.skus.first()),
                            EventLogger2.PurchaseCompleted.Referer.get(state.referer.value)
                        )
                    )
                }
            }
    }

    /**
     * The response code is ignored, and a null list is emitted as empty, so this call never puts
     * the history subject into error.
     */
    private fun queryPurchaseHistory() {
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS) { _, histories ->
            purchaseHistoriesSubject.onNext(histories.orEmpty())
        }
    }

    /**
     * Success emits the active subscriptions; any other code terminates purchaseSubject with a
     * BillingException that carries the response code.
     */
    private fun queryPurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, purchasesList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                purchaseSubject.onNext(purchasesList)
            } else {
                purchaseSubject.onError(BillingException(billingResult.responseCode))
            }
        }
    }

    /**
     * An empty or null SKU list is treated like a failure and terminates skuDetailsSubject, even
     * when the response code is OK.
     */
    private fun querySkuDetails() {
        val params = SkuDetailsParams
            .newBuilder()
            .setType(BillingClient.SkuType.SUBS)
            .setSkusList(skuList)
            .build()

        billingClient.querySkuDetailsAsync(params) {
                billingResult, skuDetailsList ->
            if (
                billingResult.responseCode == BillingClient.BillingResponseCode.OK
                && !skuDetailsList.isNullOrEmpty()
            ) {
                skuDetailsSubject.onNext(skuDetailsList)
            } else {
                skuDetailsSubject.onError(BillingException(billingResult.responseCode))
            }
        }
    }

    /**
     * Only the first purchase is sent to the server, with its first SKU mapped to a plan. The list
     * must be non-empty or first throws, which onPurchasesUpdated ensures before calling.
     */
    private fun registerPurchaseTokens(purchaseList: List<Purchase>) {
        val planKey = purchaseList.first()

        val completable = registerPurchaseTokenCommand.invoke(
            planKey.purchaseToken,
            SubscriptionPlan2[planKey.skus.first().toString()].plan,
            planKey.purchaseTime,
        )
            .doOnComplete {
                // Re-fetches the acknowledged subscription only after the server has accepted the
                // token.
                fetchAcknowledgedSubscription()
            }

        executeOn(completable, appRxSchedulers.network) {
            copy(
                registerPurchaseTokenAsync = it
            )
        }
    }

    /**
     * Skips loading when no calendar id is set or the id is -20; otherwise requireCalendar
     * supplies the purpose type for state.
     */
    private fun loadCalendarPurposeType() {
        viewModelScope.launch {
            val calendarId = calendarDisplayState.calendarId ?: return@launch
            if (calendarId.toLong() == -20L) return@launch

            val calendar = calendarRepository.requireCalendar(calendarId.toLong())
            setState {
                copy(calendarPurpose = calendar.purposeType)
            }
        }
    }

    /**
     * Skips a new sync while one is already loading, so repeated reload calls do not start
     * overlapping syncs.
     */
    private fun syncUserSubscriptions() {
        withState {
            if (it.syncSubscriptionAsync is Loading) return@withState

            // The server query and the first value of each billing subject must all arrive. If the
            // purchase or SKU subject has errored, the sync fails with that error.
            val single = Maybe.zip(
                fetchSubscriptionsQuery(),
                observePurchases().firstElement(),
                purchaseHistoriesSubject.firstElement(),
                skuDetailsSubject.firstElement()
            ) { subscription: SubscriptionResponse,
                purchaseList: List<Purchase>,
                purchaseHistories: List<PurchaseHistoryRecord>,
                skuDetailsList: List<SkuDetails> ->
                CurrentUserSubscription(subscription, purchaseList, purchaseHistories, skuDetailsList)
            }.doOnSuccess { subscription ->
                subscriptionRepository.currentUserSubscription = subscription
                subscriptionRepository.isPremiumEnabled = subscription.isPremiumEnabled
                updateSubscriptionPlans(subscription)
            }
                .toSingle()

            // Also records the current locale and the cached uuid alongside the sync result.
            executeOn(single, appRxSchedulers.network) { state ->
                copy(
                    currentLocale = localeManager.currentLocale,
                    userUuid = uuid,
                    subscription = state.invoke(),
                    syncSubscriptionAsync = state
                )
            }
        }
    }

    /**
     * Builds the item through SubscriptionPlanItem's indexed get operator from the SKU, the
     * subscription flags and the savings value.
     */
    private fun SkuDetails.toPlanItem(
        subscription: CurrentUserSubscription,
        goodValueForAnnualPlan: Long
    ) = SubscriptionPlanItem[
        this,
        subscription.isPremiumSubscribed,
        subscription.expiredAt,
        subscription.isTrialUsed,
        subscription.isCanceled,
        goodValueForAnnualPlan
    ]

    /**
     * The default selection is the first annual plan, regular or Develop, in price order.
     */
    private fun updateSubscriptionPlans(currentUserSubscription: CurrentUserSubscription) {
        val single = skuDetailsSubject.firstOrError()
            .map { skuDetailsList ->
                buildPlanItems(currentUserSubscription, skuDetailsList)
            }
            .map { subscriptionPlanList ->
                subscriptionPlanList to subscriptionPlanList.firstOrNull { item ->
                    SubscriptionPlan2[item.sku] in listOf(
                        SubscriptionPlan2.PlusAnnual,
                        SubscriptionPlan2.DevelopPlusAnnual
                    )
                }
            }

        // While loading or after a failure, the previous list and selection are kept rather than
        // cleared. A successful run without an annual plan also keeps the old selection.
        executeOn(single, appRxSchedulers.computation) { async ->
            val data = if (async is Success) async.invoke() else null

            copy(
                subscriptionPlanList = data?.first ?: subscriptionPlanList,
                selectedSubscriptionPlanItem = data?.second
                    ?: selectedSubscriptionPlanItem
            )
        }
    }

    override fun onBillingServiceDisconnected() {}

    /**
     * On success, it fires the three queries that feed the subjects. On failure, it errors the SKU
     * and purchase subjects so that waiting zips fail instead of waiting; the history subject is
     * left untouched.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val billingResponseCode = billingResult.responseCode
        if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
            querySkuDetails()
            queryPurchases()
            queryPurchaseHistory()
        } else {
            skuDetailsSubject.onError(BillingException(billingResponseCode))
            purchaseSubject.onError(BillingException(billingResponseCode))
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Stop communication with BillingClient when ViewModel disposed.
        billingClient.endConnection()
    }

    /**
     * Accepts only unacknowledged purchases whose account id matches this user's uuid, then
     * pushes, registers and logs them. Non-OK results and null lists are ignored.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when {
            billingResult.responseCode == BillingClient.BillingResponseCode.OK
                && purchases != null -> {
                val filteredPurchases = purchases.filter {
                    it.accountIdentifiers?.obfuscatedAccountId == uuid && it.isAcknowledged.not()
                }
                if (filteredPurchases.isNotEmpty()) {
                    purchaseSubject.onNext(filteredPurchases)
                    registerPurchaseTokens(filteredPurchases)
                    logPurchases(filteredPurchases)
                }
            }
        }
    }

    /**
     * Re-queries all three billing sources and resyncs. The sync may zip values the subjects
     * already hold before the new queries return, and a subject already terminated by an error
     * stays terminated.
     */
    fun reload() {
        queryPurchases()
        querySkuDetails()
        syncUserSubscriptions()
        queryPurchaseHistory()
    }

    fun setSelectedSubscriptionPlan(subscriptionPlanItem: SubscriptionPlanItem) {
        setState {
            copy(selectedSubscriptionPlanItem = subscriptionPlanItem)
        }
    }

    /**
     * Logs the click whenever a plan is selected, even if the flow then stops because uuid is
     * empty. The uuid is attached as the account id that onPurchasesUpdated later matches.
     */
    fun subscribe(activity: Activity) {
        withState {
            val planItem = it.selectedSubscriptionPlanItem ?: return@withState
            eventLogger.logEvent(
                EventLogger2.SubscribeClicked(
                    EventLogger2.SubscribeClicked.Plan.get(planItem.sku)
                )
            )

            if (uuid.isEmpty()) return@withState

            val billingFlowParams = BillingFlowParams
                .newBuilder()
                .setObfuscatedAccountId(uuid)
                .setSkuDetails(planItem.skuDetails)
                .build()
            billingClient.launchBillingFlow(activity, billingFlowParams)
        }
    }
}
