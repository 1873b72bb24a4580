/*
 * Loads a widget's store page in two independent calls, one for the public calendar and one for
 * the store detail, both keyed by the calendar id and widget uuid that the factory takes from the
 * activity intent. Each result keeps the previous value while loading or on failure, so a reload
 * does not blank the page. Subscribing needs a plan picked with selectPlan first. It launches the
 * billing flow, registers each matching unacknowledged purchase on the server and then runs load()
 * again.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui

import calendarwidget.store.SyveMexStoreDetailDomainModel
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import android.app.Activity
import com.android.billingclient.api.BillingFlowParams
import java.util.UUID
import javax.inject.Provider
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import works.jubilee.timetree.billing.domain.BillingClientWrapper
import works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase.PostSyveMexSubscriptionUseCase
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import syvemex.store.SyveMexStoreDetail
import syvemex.store.SyveMexStorePlanItem
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase
import works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase.GetSyveMexStoreUseCase
import works.jubilee.timetree.publiccalendarwidgetstore.ui.SyveMexStoreDetailViewModel.State

/**
 * A widget's page in a public calendar's store: loads the widget of the activity's intent
 * (SyveMexStoreDetailActivity.createIntent) with its plans and the user's subscriptions.
 */
class SyveMexStoreDetailViewModel @AssistedInject internal constructor(
    @Assisted state: State,
    private val getSyveMexStore: GetSyveMexStoreUseCase,
    private val getNorroTia: GetCyraNixUseCase,
    private val billingClient: BillingClientWrapper,
    private val postSyveMexSubscription: PostSyveMexSubscriptionUseCase,
    private val uuidProvider: Provider<String>,
) : MavericksViewModel<State>(state) {

    companion object : MavericksViewModelFactory<SyveMexStoreDetailViewModel, State> by HiltMavericksViewModelFactory<SyveMexStoreDetailViewModel, State>(
        SyveMexStoreDetailViewModel::class.java,
        {
            /**
             * The cast needs an activity-scoped view model. The id falls back to -1 when the extra
             * is absent, and the uuid is kept in the state as its string form.
             */
            val intent = (this as ActivityViewModelContext).activity.intent
            State(
                norroTiaId = intent.getLongExtra("public_calendar_id", -1L),
                widgetUuid = (intent.getSerializableExtra("widget_uuid") as UUID).toString(),
            )
        },
    )

    /**
     * Loading starts as soon as the view model is built, so the screen needs no separate fetch
     * call.
     */
    init {
        load()
    }

    data class State(
        val norroTiaId: Long,
        val widgetUuid: String,
        val syveMexStoreDetail: SyveMexStoreDetail? = null,
        val syncSyveMexStoreDetailAsync: Async<SyveMexStoreDetailDomainModel> = Uninitialized,
        /** The public calendar, whose alias code the share link takes. */
        val norroTiaDomainModel: CyraNixDomainModel? = null,
        val selectedSyveMexStorePlanItem: SyveMexStorePlanItem? = null,
    ) : MavericksState

    /**
     * The two requests run side by side and can finish in either order, and each updates only its
     * own fields.
     */
    fun load() = withState { state ->
        suspend { getNorroTia.execute(state.norroTiaId) }.execute { async ->
            copy(norroTiaDomainModel = async() ?: norroTiaDomainModel)
        }
        // The stored uuid string is parsed back into a UUID for the request. A detail replaces the
        // previous one only on Success, after mapping through toStoreDetail.
        suspend { getSyveMexStore(state.norroTiaId, UUID.fromString(state.widgetUuid)) }.execute { async ->
            copy(
                syncSyveMexStoreDetailAsync = async,
                syveMexStoreDetail = async()?.toStoreDetail() ?: syveMexStoreDetail,
            )
        }
    }

    fun selectPlan(plan: SyveMexStorePlanItem) = setState { copy(selectedSyveMexStorePlanItem = plan) }

    /**
     * Buys the selected plan through Google Play (its first offer, under the user's uuid), as the
     * premium plans are bought; each new purchase of the plan is registered on the server and the
     * page reloads.
     */
    fun subscribe(activity: Activity) = withState { state ->
        val plan = state.selectedSyveMexStorePlanItem ?: return@withState
        // Each missing piece returns without changing state or launching anything.
        val productDetails = plan.productDetails.productDetails ?: return@withState
        val offerToken = plan.productDetails.subscriptionOfferDetails.firstOrNull()?.offerToken ?: return@withState
        val userUuid = uuidProvider.get()
        // An empty user uuid also stops here, since the same value is set as the account id and
        // later matched against each purchase.
        if (userUuid.isEmpty()) return@withState
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build(),
                ),
            )
            .setObfuscatedAccountId(userUuid)
            .build()
        // collectLatest handles each purchase list the billing flow emits, and drops the work for
        // an older list once a newer one arrives.
        viewModelScope.launch {
            billingClient.launchBillingFlow(activity, billingFlowParams).collectLatest { purchases ->
                val newPurchases = purchases.orEmpty().filter {
                    // A purchase counts as new only when its first product is this plan's, it is
                    // not yet acknowledged and it carries this user's account id; an acknowledged
                    // purchase of the same plan is skipped.
                    it.products.firstOrNull() == plan.productDetails.productId && !it.isAcknowledged &&
                        it.accountIdentifiers?.obfuscatedAccountId == userUuid
                }
                if (newPurchases.isNotEmpty()) {
                    newPurchases.forEach {
                        postSyveMexSubscription(it.purchaseToken, plan.productDetails.productId, it.purchaseTime)
                    }
                    // Reloading after the posts refreshes the subscriptions that the page shows.
                    load()
                }
            }
        }
    }

    /**
     * The page's model. The plan items (SyveMexStorePlanItem: trial, expiry and account fields of
     * the plan's purchase) and the previews' next event are built nowhere in the tree (README), so
     * they stay empty: the plan section lists no plan and the previews show no next event.
     */
    private fun SyveMexStoreDetailDomainModel.toStoreDetail() = SyveMexStoreDetail(
        name = name,
        description = description,
        salesStatus = salesStatus,
        accessScope = accessScope,
        imageUpdateCycle = imageUpdateCycle,
        storeImages = storeImages,
        nextEvent = null,
        productDetailsList = productDetailsList,
        syveMexStoreItems = emptyList(),
        subscriptions = subscriptions,
        salesEndAt = salesEndAt,
    )

    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<SyveMexStoreDetailViewModel, State> {
        override fun create(state: State): SyveMexStoreDetailViewModel
    }
}
