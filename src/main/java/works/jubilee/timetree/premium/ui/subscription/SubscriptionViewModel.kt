package works.jubilee.timetree.premium.ui.subscription

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.app.Activity
import android.os.Parcelable
import app.calendar2.CalendarRepository
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import javax.inject.Named
import javax.inject.Provider
import kotlin.comparisons.compareValues
import kotlin.math.roundToLong
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import works.jubilee.timetree.billing.getPriceAmountMicros
import premium.subscription.SubscriptionPlan as SubscriptionPlanItem
import works.jubilee.timetree.billing.domain.BillingClientWrapper
import works.jubilee.timetree.billing.domain.PurchaseQuery
import works.jubilee.timetree.billing.domain.TimeTreePurchase
import works.jubilee.timetree.billing.domain.TimeTreeProductDetails
import works.jubilee.timetree.billing.domain.toTimeTreePurchases
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.domain.subscription.SubscriptionPlan
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.premium.domain.DateWeekdayFormatter
import works.jubilee.timetree.premium.domain.GetPremiumBundle
import works.jubilee.timetree.premium.domain.GetUserSubscriptionUseCase
import works.jubilee.timetree.premium.domain.PremiumPreferences
import works.jubilee.timetree.premium.domain.PremiumStatus
import works.jubilee.timetree.premium.domain.SubscriptionPurchaser

/**
 * The initial State is passed in through the assisted factory and every other dependency comes
 * from injection; calendarId may be null, in which case no calendar purpose is loaded.
 */
class SubscriptionViewModel @AssistedInject internal constructor(
    @Assisted state: SubscriptionViewModel.State,
    private val premiumManager: PremiumPreferences,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val getCurrentUserSubscription: GetUserSubscriptionUseCase,
    private val getAcknowledgedUserSubscription: GetPremiumBundle,
    private val getPurchasesProvider: Provider<PurchaseQuery>,
    private val registerPurchaseTokenCommand: SubscriptionPurchaser,
    private val eventLogger: EventLogger,
    private val uuidProvider: Provider<String>,
    private val premiumHelper: DateWeekdayFormatter,
    @Named("calendarId") private val calendarId: Long?,
    private val billingClientWrapper: BillingClientWrapper,
    private val localeManager: LocaleManager,
    private val appCalendarRepository: CalendarRepository,
) : MavericksViewModel<SubscriptionViewModel.State>(state) {

    init {
        // Runs in its own coroutine, so the subscription load and the display event below start
        // without waiting for the calendar lookup; a missing calendar or purpose leaves
        // calendarPurpose null.
        viewModelScope.launch {
            // Calendar id -20 has no calendar purpose to load
            calendarId?.takeIf { it != -20L }?.let {
                val purpose = appCalendarRepository.loadDomainModelAsync(it)?.purpose
                setState { copy(calendarPurpose = purpose) }
            }
        }
        loadCurrentUserSubscription()
        // Set as soon as the view model is created, before any subscription data has arrived.
        premiumManager.isSubscriptionDetailsShown = true
        withState {
            // withState reads the initial state here, so the referer logged is the one passed in
            // Args.
            eventLogger.logEvent(AnalyticsEvent.PremiumGuideDisplay(it.referer))
        }
    }

    data class State(
        val referer: AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer,
        val feature: PremiumFeaturedFeature,
        val calendarPurpose: String? = null,
        val userUuid: String? = null,
        val subscription: PremiumStatus? = null,
        val subscriptionPlanList: List<SubscriptionPlanItem>? = null,
        val selectedSubscriptionPlanItem: SubscriptionPlanItem? = null,
        val syncSubscriptionAsync: Async<PremiumStatus> = Uninitialized,
        val registerPurchaseTokenAsync: Async<Unit> = Uninitialized,
        val fetchAcknowledgedSubscriptionAsync: Async<PremiumStatus> = Uninitialized,
    ) : MavericksState {
        /**
         * Builds the initial state from the parcelled Args; every other field starts at its
         * default, so the plan list is null until a subscription load succeeds.
         */
        constructor(args: Args) : this(
            referer = args.referer,
            feature = args.feature,
        )
    }

    @AssistedFactory
    interface Factory : ViewModelFactory<SubscriptionViewModel, State> {
        override fun create(state: State): SubscriptionViewModel
    }

    /**
     * Screen arguments; feature falls back to General when the caller gives none.
     */
    @Parcelize
    data class Args(
        val referer: AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer,
        val feature: PremiumFeaturedFeature = PremiumFeaturedFeature.General,
    ) : Parcelable

    /**
     * Logs one SubscribeSuccess per purchase: the token is cut to its first 99 characters, a null
     * orderId becomes an empty string, and the plan comes from the purchase's first product id.
     */
    private fun handlePurchases(purchases: List<Purchase>) {
        purchases.forEach { purchase ->
            withState {
                // Log SubscribeSuccess event
                eventLogger.logEvent(
                    AnalyticsEvent.SubscribeSuccess(
                        purchaseId = purchase.purchaseToken.take(99),
                        orderId = purchase.orderId.orEmpty(),
                        plan = AnalyticsEvent.SubscribeSuccess.SubscribeSuccessPlan.get(purchase.products.first()),
                        referer = AnalyticsEvent.SubscribeSuccess.SubscribeSuccessReferer.get(it.referer.value),
                    ),
                )
            }
        }
    }

    /**
     * Registers only the first purchase in the list; a call made while an earlier registration is
     * still Loading returns without doing anything.
     */
    private suspend fun registerPurchaseTokens(purchaseList: List<TimeTreePurchase>) {
        val previousState = awaitState()
        if (previousState.registerPurchaseTokenAsync is Loading) {
            return // ignore when loading
        }
        // first() throws on an empty list; in retryRegisterPurchaseToken that exception is caught
        // and dropped.
        val timetreePurchase = purchaseList.first()
        suspend {
            // The plan is looked up by the string form of that purchase's first product.
            registerPurchaseTokenCommand(
                purchaseToken = timetreePurchase.purchaseToken,
                plan = SubscriptionPlan[timetreePurchase.products.first().toString()].plan,
                subscribedAt = timetreePurchase.purchaseTime,
            )
        }.execute { asyncResult ->
            if (asyncResult is Success) {
                // Queued from inside the reducer once registration succeeds, so the subscription
                // is re-fetched and the plan list rebuilt with the new status.
                syncSubscription()
            }
            copy(registerPurchaseTokenAsync = asyncResult)
        }
    }

    /**
     * Every item built from one subscription shares its subscribed, trial, canceled and expiry
     * values and the same goodValue; only the product details differ.
     */
    private fun buildPlanItem(
        productDetails: TimeTreeProductDetails,
        subscription: PremiumStatus,
        valueForAnnualPlan: Long,
    ) = SubscriptionPlanItem(
        productDetails = productDetails,
        locale = localeManager.currentLocale,
        isSubscribed = subscription.isPremiumSubscribed(),
        expiredAt = subscription.expiredAt,
        isTrialUsed = subscription.isTrialUsed,
        isCanceled = subscription.isCanceled,
        goodValue = valueForAnnualPlan,
        displayExpiredAt = premiumHelper.getFormatDateWeekday(subscription.expiredAt),
    )

    /**
     * Picks the first PlusAnnual or DevelopPlusAnnual item in price order; if neither is offered
     * the selection becomes null, and subscribe then does nothing until the user picks a plan.
     */
    private fun selectDefaultPlan(currentUserSubscription: PremiumStatus) {
        val planItems = buildPlanItems(currentUserSubscription)
        val defaultPlanItem =
            planItems.firstOrNull {
                SubscriptionPlan[it.productId] == SubscriptionPlan.PlusAnnual ||
                    SubscriptionPlan[it.productId] == SubscriptionPlan.DevelopPlusAnnual
            }
        // Applied as its own state update, separate from the copy returned by the reducer that
        // calls this method.
        setState {
            copy(
                subscriptionPlanList = planItems,
                selectedSubscriptionPlanItem = defaultPlanItem,
            )
        }
    }

    // Builds the plan items from the subscription's product details, sorted by price.
    private fun buildPlanItems(
        currentUserSubscription: PremiumStatus,
    ): List<SubscriptionPlanItem> {
        val baseSubscriptionPlanList =
            filterPlansByPlanType(currentUserSubscription.productDetailsList, currentUserSubscription)
                .sortedWith(PriceComparator())
        // Computed from the unfiltered product list, so the figure is still found when filtering
        // has removed the monthly or annual product.
        val savingsForAnnualPlan =
            calculateAnnualSavingsPercent(
                productDetailsList = currentUserSubscription.productDetailsList,
            )
        return baseSubscriptionPlanList.map {
            buildPlanItem(it, currentUserSubscription, savingsForAnnualPlan)
        }
    }

    /**
     * Same flow as loadCurrentUserSubscription but calls getAcknowledgedUserSubscription, and its
     * status goes into fetchAcknowledgedSubscriptionAsync instead of syncSubscriptionAsync.
     */
    private fun syncSubscription() {
        suspend {
            getAcknowledgedUserSubscription()
        }.execute(appCoroutineDispatchers.default) { result ->
            if (result !is Loading && result() != null) {
                result()?.let { subscription ->
                    premiumManager.currentUserSubscription = subscription
                    premiumManager.isPremiumEnabled = subscription.isPremiumEnabled()
                    selectDefaultPlan(subscription)
                }
            }
            // While Loading or after a failure result() is null, so subscription is cleared until
            // a call succeeds.
            copy(
                subscription = result(),
                fetchAcknowledgedSubscriptionAsync = result,
            )
        }
    }

    // Extract items where planType = baseSubscription.plan.planType
    private fun filterPlansByPlanType(
        productDetailsList: List<TimeTreeProductDetails>,
        currentUserSubscription: PremiumStatus,
    ): List<TimeTreeProductDetails> {
        // Users who are not subscribed keep every product; for subscribers only products whose
        // plan equals the current plan's value stay, and a subscriber whose plan is null gets an
        // empty list.
        return buildList {
            productDetailsList.forEach {
                if (currentUserSubscription.isPremiumSubscribed()) {
                    val baseSubscription = currentUserSubscription.plan ?: return@forEach
                    val selectedPlan = SubscriptionPlan[it.productId].plan
                    if (selectedPlan != baseSubscription.value) return@forEach
                }
                add(it)
            }
        }
    }

    /**
     * Returns how many monthly payments the annual plan saves, rounded, or 0 when either product
     * is missing or has a price of zero or less.
     */
    private fun calculateAnnualSavingsPercent(
        productDetailsList: List<TimeTreeProductDetails>,
    ): Long {
        val monthly =
            productDetailsList.firstOrNull {
                it.productId == SubscriptionPlan.PlusMonthly.productId ||
                    it.productId == SubscriptionPlan.DevelopPlusMonthly.productId
            }

        val monthlyPrice = monthly?.getPriceAmountMicros() ?: 0L

        val annual =
            productDetailsList.firstOrNull {
                it.productId == SubscriptionPlan.PlusAnnual.productId ||
                    it.productId == SubscriptionPlan.DevelopPlusAnnual.productId
            }

        val annualPrice = annual?.getPriceAmountMicros() ?: 0L
        // This guard also keeps the division below from dividing by zero. Example: monthly
        // 500_000_000 micros and annual 4_800_000_000 give (6_000_000_000 - 4_800_000_000) /
        // 500_000_000 = 2.4, rounded to 2.
        if (monthlyPrice <= 0L || annualPrice <= 0L) return 0

        // Twelve monthly payments minus the annual price, in units of the monthly price
        return ((monthlyPrice * 12 - annualPrice).toDouble() / monthlyPrice).roundToLong()
    }

    /**
     * Public so the screen can reload; passes true to getCurrentUserSubscription and refreshes
     * userUuid from uuidProvider on every emission, Loading included.
     */
    fun loadCurrentUserSubscription() {
        suspend {
            getCurrentUserSubscription(true)
        }.execute(appCoroutineDispatchers.default) { result ->
            if (result !is Loading && result() != null) {
                result()?.let { subscription ->
                    premiumManager.currentUserSubscription = subscription
                    premiumManager.isPremiumEnabled = subscription.isPremiumEnabled()
                    selectDefaultPlan(subscription)
                }
            }
            copy(
                userUuid = uuidProvider.get(),
                subscription = result(),
                syncSubscriptionAsync = result,
            )
        }
    }

    fun retryRegisterPurchaseToken() {
        viewModelScope.launch {
            try {
                // A fresh PurchaseQuery is taken from the provider on each retry and invoked to
                // list the current purchases.
                val purchaseList = getPurchasesProvider.get()()
                registerPurchaseTokens(purchaseList)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    fun setSelectedSubscriptionPlan(subscriptionPlanItem: SubscriptionPlanItem) {
        setState { copy(selectedSubscriptionPlanItem = subscriptionPlanItem) }
    }

    /**
     * Each guard below returns silently: no selected plan, an empty user uuid, no offer on the
     * product, or no underlying ProductDetails.
     */
    fun subscribe(activity: Activity) {
        withState {
            val subscriptionPlanItem: SubscriptionPlanItem = it.selectedSubscriptionPlanItem ?: return@withState
            // The click event is logged before the uuid and offer checks, so it is recorded even
            // when the flow is never launched.
            eventLogger.logEvent(
                AnalyticsEvent.SubscribeClick(
                    plan = AnalyticsEvent.SubscribeClick.SubscribeClickPlan.get(subscriptionPlanItem.productId),
                ),
            )
            val userUuid = uuidProvider.get()

            if (userUuid.isEmpty()) return@withState

            // Only the first offer of the product is used.
            val offerToken =
                subscriptionPlanItem.productDetails.subscriptionOfferDetails
                    .firstOrNull()
                    ?.offerToken ?: return@withState

            val productDetails: ProductDetails = subscriptionPlanItem.productDetails.productDetails ?: return@withState

            val productDetailsParamsList =
                listOf(
                    BillingFlowParams.ProductDetailsParams
                        .newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build(),
                )

            val billingFlowParams =
                BillingFlowParams
                    .newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .setObfuscatedAccountId(userUuid)
                    .build()

            viewModelScope.launch {
                val result = billingClientWrapper.launchBillingFlow(activity, billingFlowParams)
                // collectLatest cancels work on an earlier emission when a newer one arrives; a
                // null emission is skipped.
                result.collectLatest { purchases ->
                    if (purchases == null) {
                        return@collectLatest
                    }
                    // Keeps purchases whose first product is the selected one, whose account id
                    // matches the current uuid and that are not yet acknowledged, so already
                    // acknowledged purchases are not registered again.
                    val filteredPurchase =
                        purchases
                            .filter {
                                it.products.firstOrNull() == subscriptionPlanItem.productDetails.productId
                            }.filter { purchase ->
                                purchase.accountIdentifiers?.obfuscatedAccountId == uuidProvider.get() &&
                                    !purchase.isAcknowledged
                            }

                    if (filteredPurchase.isNotEmpty()) {
                        val timetreePurchase =
                            filteredPurchase.toTimeTreePurchases()
                        // registerPurchaseTokens returns once its execute call has started, so the
                        // success events are logged without waiting for the server.
                        registerPurchaseTokens(timetreePurchase)
                        handlePurchases(filteredPurchase)
                    }
                }
                // Reached only after the flow from launchBillingFlow completes; if the coroutine
                // is cancelled first, this line does not run.
                billingClientWrapper.disconnect()
            }
        }
    }

    /**
     * Orders products by price in micros, cheapest first.
     */
    private class PriceComparator : Comparator<TimeTreeProductDetails> {
        override fun compare(
            product1: TimeTreeProductDetails,
            product2: TimeTreeProductDetails,
        ): Int = compareValues(product1.getPriceAmountMicros(), product2.getPriceAmountMicros())
    }

    /**
     * Lets Mavericks obtain this view model through HiltMavericksViewModelFactory for this class.
     */
    companion object :
        MavericksViewModelFactory<SubscriptionViewModel, State> by
        HiltMavericksViewModelFactory<SubscriptionViewModel, State>(SubscriptionViewModel::class.java, { null })
}
