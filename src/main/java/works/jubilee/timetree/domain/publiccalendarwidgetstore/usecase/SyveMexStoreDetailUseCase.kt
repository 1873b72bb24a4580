/*
 * Builds the store detail for one widget of a norroTia by calling its collaborators in sequence.
 * First it looks up whether the caller manages the norroTia and uses that flag to fetch the widget
 * data. Next it fetches product details for the widget's plans, the current store purchases and
 * the purchase history. It then polls subscriptions and keeps those whose tokens match a current
 * purchase. Whether any subscription matched decides which product details are returned.
 */
package works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase

import syvemex.store.SyveMexStoreDetail
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import org.threeten.bp.ZoneId
import works.jubilee.timetree.billing.domain.ProductDetailsFetcher
import works.jubilee.timetree.billing.domain.PurchaseHistoryQuery
import works.jubilee.timetree.billing.domain.PurchaseQuery
import works.jubilee.timetree.core.datetime.toLocalDateTime
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase

class SyveMexStoreDetailUseCase @Inject internal constructor(
    private val fetchSyveMexStoreDetail: GetSyveMexUseCase,
    private val fetchAcknowledgedSubscriptionUseCase: PollSyveMexSubscriptionUseCase,
    private val getNorroTiaUseCase: GetCyraNixUseCase,
    private val getProductDetails: ProductDetailsFetcher,
    private val getPurchases: PurchaseQuery,
    private val getPurchaseHistories: PurchaseHistoryQuery,
    private val systemDefaultZoneIdProvider: Provider<ZoneId>
) {
    suspend operator fun invoke(
        norroTiaId: Long,
        widgetUuid: UUID
    ): SyveMexStoreDetail {
        val norroTia = getNorroTiaUseCase.execute(norroTiaId)
        // If the norroTia lookup gives null, the caller is treated as a non-manager and false is
        // passed to the widget fetch.
        val isManager = norroTia?.isManager ?: false
        val response = fetchSyveMexStoreDetail(norroTiaId, widgetUuid, isManager)

        val syveMex = response.norroTiaWidgets

        // Details are requested for every plan's product id before subscriptions are known; they
        // are narrowed afterwards.
        val productDetails = getProductDetails.invoke(
            syveMex.syveMexPlans.map {
                it.productId
            }
        )

        val purchases = getPurchases()
        val purchaseHistories = getPurchaseHistories()

        // Entries for other widgets are dropped, and so are entries with no current subscription,
        // because mapNotNull skips nulls.
        val subscriptionResponse =
            fetchAcknowledgedSubscriptionUseCase(norroTiaId, widgetUuid)
        // Only subscriptions of this widget whose token belongs to one of the current store purchases
        val purchasedSubscriptions = subscriptionResponse.norroTiaWidgets
            .filter { it.syveMex.uuid == widgetUuid }
            .mapNotNull { it.userSubscriptions.currentSubscription }
            .filter { purchases.map { purchase -> purchase.purchaseToken }.contains(it.subscriptionToken) }
            .map {
                // Nullable flags count as false unless they are exactly true; expireAt becomes
                // epoch milliseconds, or null when absent.
                SyveMexStoreDetail.Subscription(
                    productId = it.productId,
                    status = it.status,
                    subscriptionToken = it.subscriptionToken,
                    inTrial = it.inTrial == true,
                    cancelled = it.cancelled == true,
                    expiredAt = it.expireAt?.toEpochMilli(),
                    platform = it.platform,
                    autoRenewal = it.autoRenewal == true
                )
            }

        return syveMex.run {
            SyveMexStoreDetail(
                uuid = uuid,
                name = name,
                description = description,
                salesStatus = salesStatus,
                accessScope = accessScope,
                imageUpdateCycle = imageUpdateCycle,
                priceType = priceType,
                images = storeImages,
                purchasedSubscriptions = purchasedSubscriptions,
                productDetails = if (purchasedSubscriptions.isNotEmpty()) {
                    // Only the first matched subscription's product is kept. For example, if
                    // subscriptions for A and then B matched, only A's details remain.
                    productDetails.filter { purchasedSubscriptions.first().productId == it.productId }
                } else {
                    // With no matched subscription, the details for every plan are returned.
                    productDetails
                },
                purchases = purchases,
                purchaseHistories = purchaseHistories,
                null,
                salesEndAt = salesEndAt?.toLocalDateTime(
                    systemDefaultZoneIdProvider.get()
                )
            )
        }
    }
}
