/*
 * Builds one PremiumStatus from four sources: the subscription polled until it reports subscribed,
 * current purchases, purchase histories, and product details for the environment's billing product
 * ids.
 */
package works.jubilee.timetree.premium.domain

import app.config3.AppEnvironment
import javax.inject.Inject
import works.jubilee.timetree.billing.domain.ProductDetailsFetcher
import works.jubilee.timetree.billing.domain.PurchaseHistoryQuery
import works.jubilee.timetree.billing.domain.PurchaseQuery

internal class GetPremiumBundle @Inject constructor(
    private val getProductDetails: ProductDetailsFetcher,
    private val getPurchases: PurchaseQuery,
    private val getPurchaseHistories: PurchaseHistoryQuery,
    private val fetchAcknowledgedSubscriptionQuery: PollAcknowledgedSubscription,
    private val environmentConfig: AppEnvironment,
) : suspend () -> PremiumStatus {

    override suspend operator fun invoke(): PremiumStatus {
        // The arguments are evaluated one after another, so an exception from the subscription
        // poll stops the later queries from running. That poll can wait up to about 18 seconds.
        return PremiumStatus(
            subscriptionResponse = fetchAcknowledgedSubscriptionQuery(),
            purchaseList = getPurchases(),
            purchaseHistories = getPurchaseHistories(),
            productDetailsList = getProductDetails(
                productIds = environmentConfig.billingProductIdList,
            ),
        )
    }

}
