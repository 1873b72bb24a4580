/*
 * Builds a PremiumStatus from four sources: the server subscription response, the store's active
 * purchases, the purchase history and the product details. The class is itself a suspend function
 * from Boolean to PremiumStatus, so callers invoke it directly. The four sources are queried one
 * after another, and only the first receives the forceRefresh flag.
 */
package works.jubilee.timetree.premium.domain

import app.config3.AppEnvironment
import javax.inject.Inject
import works.jubilee.timetree.billing.domain.ProductDetailsFetcher
import works.jubilee.timetree.billing.domain.PurchaseHistoryQuery
import works.jubilee.timetree.billing.domain.PurchaseQuery
import works.jubilee.timetree.billing.domain.TimeTreePurchase

class GetUserSubscriptionUseCase @Inject internal constructor(
    private val fetchSubscriptionsQuery: FetchPremiumSubscription,
    private val getProductDetails: ProductDetailsFetcher,
    private val getPurchases: PurchaseQuery,
    private val getPurchaseHistories: PurchaseHistoryQuery,
    private val environmentConfig: AppEnvironment
) : suspend (Boolean) -> PremiumStatus {

    /**
     * Keeps a purchase only when its first product id is in the configured billing list. A
     * purchase with no products gives null and is dropped, and product ids after the first are
     * never checked.
     */
    private fun List<TimeTreePurchase>.filterByBillingProductIds(): List<TimeTreePurchase> {
        return filter { purchase ->
            environmentConfig.billingProductIdList.contains(purchase.products.firstOrNull())
        }
    }

    override suspend operator fun invoke(forceRefresh: Boolean): PremiumStatus {
        val response = fetchSubscriptionsQuery(forceRefresh)
        val activePurchases = getPurchases().filterByBillingProductIds()
        // Histories are passed through unfiltered, unlike the active purchases above.
        val purchaseHistories = getPurchaseHistories()
        // Details are requested for every configured product id, not only for the purchased ones.
        val products = getProductDetails(environmentConfig.billingProductIdList)

        return PremiumStatus(
            response,
            activePurchases,
            purchaseHistories,
            products
        )
    }

}
