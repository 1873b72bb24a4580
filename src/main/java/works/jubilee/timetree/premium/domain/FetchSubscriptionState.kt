package works.jubilee.timetree.premium.domain

import works.jubilee.timetree.premium.BillingQueryService
import javax.inject.Inject

/**
 * Composite use case that retrieves the complete subscription state.
 *
 * This use case aggregates multiple data sources to build a comprehensive
 * [SubscriptionSnapshot] containing:
 * - Current subscription information
 * - Active purchases
 * - Purchase history
 * - Available product details
 */
class FetchSubscriptionState @Inject constructor(
    private val subscriptionRepository: BillingQueryService,
    private val fetchSubscriptionsQuery: GetSubscriptionWithCache,
) : suspend (Boolean) -> SubscriptionSnapshot {
    override suspend operator fun invoke(forceRefresh: Boolean): SubscriptionSnapshot {
        // Steps run one after another. An exception from any call propagates, and no partial
        // snapshot is built. forceRefresh only reaches the cached subscription query; the three
        // billing queries run on every call.
        val subscriptionResponse = fetchSubscriptionsQuery(forceRefresh)
        val currentPurchases = subscriptionRepository.getPurchases()
        val purchaseHistory = subscriptionRepository.getPurchaseHistory()
        val productDetails = subscriptionRepository.getProduceDetails()

        return SubscriptionSnapshot(
            subscriptionResponse,
            currentPurchases,
            purchaseHistory,
            productDetails,
        )
    }
}
