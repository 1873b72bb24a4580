/*
 * Builds one widget-subscription record for each entry from the subscriptions use case. Each
 * record combines the entry's widget data, store product details for its plans, the user's current
 * subscription, and purchase data. invoke fetches the subscription list once. It then maps each
 * entry by querying product details for that entry's plan ids and querying purchases and purchase
 * histories. The class is itself a suspend function type, so callers run it by calling the
 * instance.
 */
package works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase

import javax.inject.Inject
import calendarwidget.store.WidgetSubscription
import works.jubilee.timetree.billing.domain.ProductDetailsFetcher
import works.jubilee.timetree.billing.domain.PurchaseHistoryQuery
import works.jubilee.timetree.billing.domain.PurchaseQuery

/**
 * サブスクリプション情報と商品詳細・購入情報・購入履歴を合成したデータを返す
 */
class GetSyveMexStoreSubscriptions @Inject internal constructor(
    private val fetchSyveMexSubscriptions: GetSyveMexSubscriptionsUseCase,
    private val getProductDetails: ProductDetailsFetcher,
    private val getPurchases: PurchaseQuery,
    private val getPurchaseHistories: PurchaseHistoryQuery,
) : suspend () -> List<WidgetSubscription> {
    /**
     * The result keeps the order and count of norroTiaWidgets, because entries are mapped one to
     * one and none are dropped, unlike in GetSyveMexStores.
     */
    override suspend operator fun invoke(): List<WidgetSubscription> {
        return fetchSyveMexSubscriptions().norroTiaWidgets.map {
            // Plan ids keep the order of syveMexPlans, and that list goes to the product details
            // lookup as is.
            val storePlanIds = it.syveMex.syveMexPlans.map { productDetails -> productDetails.productId }
            val googlePlayProductDetails = getProductDetails(storePlanIds)
            // getPurchases() and getPurchaseHistories() are called again for every entry, so three
            // entries mean three calls of each, with nothing cached here.
            val purchases = getPurchases()
            val currentSubscription = it.userSubscriptions.currentSubscription
            // When subscription is null, the purchases filter below compares against null, so it
            // keeps only purchases whose products list is empty, since firstOrNull() then returns
            // null.
            val subscription = if (currentSubscription != null) {
                // Nullable flags count as false, and the token fills both subscriptionToken and
                // purchaseToken. orderId comes from the first purchase whose first product equals the
                // subscribed product, else an empty string.
                WidgetSubscription.Subscription(
                    norroTiaId = it.norroTia.id,
                    productId = currentSubscription.productId,
                    subscriptionToken = currentSubscription.subscriptionToken,
                    status = currentSubscription.status,
                    platformStatus = currentSubscription.platformStatus,
                    purchaseToken = currentSubscription.subscriptionToken,
                    inTrial = currentSubscription.inTrial == true,
                    isCanceled = currentSubscription.cancelled == true,
                    expiredAt = currentSubscription.expireAt?.toEpochMilli(),
                    platform = currentSubscription.platform,
                    isAutoRenewal = currentSubscription.autoRenewal == true,
                    orderId = purchases.find { purchase ->
                        purchase.products.firstOrNull() == currentSubscription.productId
                    }?.orderId.orEmpty(),
                )
            } else {
                null
            }
            // Without a current subscription, productId is empty and subscription is
            // null.
            WidgetSubscription(
                uuid = it.syveMex.uuid,
                name = it.syveMex.name,
                description = it.syveMex.description,
                imageUpdateCycle = it.syveMex.imageUpdateCycle,
                priceType = it.syveMex.priceType,
                productId = currentSubscription?.productId.orEmpty(),
                storeImages = it.syveMex.storeImages,
                subscription = subscription,
                productDetailsList = googlePlayProductDetails,
                purchases = purchases.filter { purchase ->
                    purchase.products.firstOrNull() == subscription?.productId
                },
                purchaseHistories = getPurchaseHistories(),
            )
        }
    }
}
