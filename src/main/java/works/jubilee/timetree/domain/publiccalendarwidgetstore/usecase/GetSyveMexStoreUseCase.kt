/*
 * Builds the store detail for one widget of a calendar by combining the server's widget detail,
 * the user's widget subscriptions and the billing library's products, purchases and purchase
 * history. The manager flag is looked up first because the detail request needs it. Server
 * subscriptions for this widget are kept unless expired, and expired paused ones stay. When none
 * remain, unacknowledged Google Play purchases of this widget's plans stand in as in-review
 * subscriptions. Zone, current time and account UUID come from injected providers and are read at
 * each use.
 */
package works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase

import java.util.UUID

import javax.inject.Inject
import javax.inject.Provider

import calendarwidget.store.SyveMexStoreDetailDomainModel as SyveMexStoreDetail
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import works.jubilee.timetree.billing.domain.ProductDetailsFetcher
import works.jubilee.timetree.billing.domain.PurchaseHistoryQuery
import works.jubilee.timetree.billing.domain.PurchaseQuery
import works.jubilee.timetree.billing.domain.TimeTreePurchase
import works.jubilee.timetree.core.datetime.toLocalDateTime
import works.jubilee.timetree.data.syvemex.response.SyveMexPlan
import works.jubilee.timetree.data.syvemex.response.SubscriptionPlatform
import works.jubilee.timetree.data.syvemex.response.SubscriptionStatus
import works.jubilee.timetree.data.syvemex.response.WidgetCurrentSubscriptionResponse
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase

/**
 * Implements a suspend function type, so callers invoke it as `useCase(norroTiaId, widgetUuid)`;
 * the clock, zone and account id providers let tests fix those values.
 */
class GetSyveMexStoreUseCase @Inject internal constructor(
    private val getNorroTiaUseCase: GetCyraNixUseCase,
    private val fetchSyveMexStoreDetail: GetSyveMexUseCase,
    private val fetchSyveMexSubscriptions: GetSyveMexSubscriptionsUseCase,
    private val getProductDetails: ProductDetailsFetcher,
    private val getPurchases: PurchaseQuery,
    private val getPurchaseHistories: PurchaseHistoryQuery,
    private val systemDefaultZoneIdProvider: Provider<ZoneId>,
    private val currentLocalDateTimeProvider: Provider<LocalDateTime>,
    private val uuidProvider: Provider<String>
) : suspend (Long, UUID) -> SyveMexStoreDetail {
    override suspend operator fun invoke(norroTiaId: Long, widgetUuid: UUID): SyveMexStoreDetail {
        // A null result from the lookup counts as not a manager, so the detail fetch still runs.
        val isPatronizeCalendar = getNorroTiaUseCase.execute(norroTiaId)?.isManager ?: false
        val fetchSyveMexStoreDetail =
            fetchSyveMexStoreDetail(norroTiaId, widgetUuid, isPatronizeCalendar)
        val syveMexResponse = fetchSyveMexStoreDetail.norroTiaWidgets
        val syveMexPlans = syveMexResponse.syveMexPlans
        val productIds = syveMexPlans.map { it.productId }
        val productDetails = getProductDetails(productIds)
        val purchases = getPurchases()
        // Matches on each purchase's first product only, so these purchases belong to this
        // widget's plans.
        val officialPurchases = purchases.filterByProductIds(productIds)
        val purchaseHistories = getPurchaseHistories()

        val syveMexSubscriptionsResponse = fetchSyveMexSubscriptions()

        // The subscriptions endpoint takes no widget argument, so its entries are narrowed here to
        // the requested UUID.
        val currentWidgetSubscriptions = syveMexSubscriptionsResponse
            .norroTiaWidgets.filter {
                it.syveMex.uuid == widgetUuid
            }

        // An App Store subscription in Subscribed status with no expiry counts as active, so the
        // expiry check below is skipped for it.
        fun isActiveAppStoreSubscription(it: WidgetCurrentSubscriptionResponse) =
            it.expireAt == null &&
                it.platform == SubscriptionPlatform.AppStore &&
                it.status == SubscriptionStatus.Subscribed

        // The expiry instant is turned into local time in the default zone and compared with the
        // provided current time; a missing expiry never counts as expired.
        fun WidgetCurrentSubscriptionResponse.isExpired() =
            this.expireAt?.let { subscriptionEndAt ->
                LocalDateTime.ofInstant(subscriptionEndAt, systemDefaultZoneIdProvider.get())
                    .isBefore(currentLocalDateTimeProvider.get())
            } ?: false

        val activeSubscriptions = currentWidgetSubscriptions
            .mapNotNull { it.userSubscriptions.currentSubscription }
            // 期限切れのサブスクリプションは除外（一時停止中のもの、有効期限のない App Store の購読中のものは残す）
            .filterNot {
                // For example, an entry that expired yesterday is dropped if Subscribed but kept
                // if Paused.
                if (isActiveAppStoreSubscription(it)) return@filterNot false
                it.isExpired() && it.status != SubscriptionStatus.Paused
            }
            .map {
                SyveMexStoreDetail.Subscription(
                    productId = it.productId,
                    status = it.status,
                    subscriptionToken = it.subscriptionToken,
                    inTrial = it.inTrial == true,
                    isCanceled = it.cancelled == true,
                    expiredAt = it.expireAt?.toEpochMilli(),
                    platform = it.platform,
                    isAutoRenewal = it.autoRenewal == true
                )
            }
        // The purchase fallback is used only when no server subscription survives, so a pending
        // store purchase never overrides a known subscription.
        val subscriptions = activeSubscriptions
            .ifEmpty {
                getUnacknowledgedPurchases(officialPurchases, syveMexPlans)
            }

        // With any subscription present, productDetailsList holds only the details matching the
        // first subscription's product id; with none, it holds the details of every plan.
        return SyveMexStoreDetail(
            uuid = syveMexResponse.uuid,
            name = syveMexResponse.name,
            description = syveMexResponse.description,
            salesStatus = syveMexResponse.salesStatus,
            accessScope = syveMexResponse.accessScope,
            imageUpdateCycle = syveMexResponse.imageUpdateCycle,
            priceType = syveMexResponse.priceType,
            storeImages = syveMexResponse.storeImages,
            subscriptions = subscriptions,
            productDetailsList = subscriptions.firstOrNull()
                ?.let { productDetailsForCancel ->
                    productDetails.filter { it.productId == productDetailsForCancel.productId }
                } ?: productDetails,
            purchases = officialPurchases,
            purchaseHistories = purchaseHistories,
            nextEvent = fetchSyveMexStoreDetail.nextEvent?.toDomainModel(),
            salesEndAt = syveMexResponse.salesEndAt?.toLocalDateTime(
                systemDefaultZoneIdProvider.get()
            )
        )
    }

    /**
     * Keeps purchases of this widget's plans that carry the current account id and are not yet
     * acknowledged, and turns each into an in-review subscription.
     */
    private fun getUnacknowledgedPurchases(
        purchases: List<TimeTreePurchase>,
        syveMexPlans: List<SyveMexPlan>
    ) = purchases
        .filter { it.products.firstOrNull() in syveMexPlans.map { plan -> plan.productId } }
        .filter { it.obfuscatedAccountId == uuidProvider.get() }
        .filter { !it.isAcknowledged }
        .map {
            SubscriptionInReview(it)
        }

    /**
     * Purchases here have already matched their first product to a plan id. The result is marked
     * GooglePlay, not trial, not canceled and without expiry.
     */
    private fun SubscriptionInReview(it: TimeTreePurchase) =
        SyveMexStoreDetail.Subscription(
            productId = it.products.first(),
            status = SubscriptionStatus.InReview,
            subscriptionToken = it.purchaseToken,
            inTrial = false,
            isCanceled = false,
            expiredAt = null,
            platform = SubscriptionPlatform.GooglePlay,
            isAutoRenewal = it.isAutoRenewing
        )
}
