/*
 * Combines the retried subscription fetch with the purchases, purchase history and product details
 * from the billing query service into one SubscriptionSnapshot.
 */
package works.jubilee.timetree.premium.domain

import javax.inject.Inject
import works.jubilee.timetree.premium.BillingQueryService

class LoadSubscriptionState @Inject constructor(
    private val subscriptionRepository: BillingQueryService,
    private val fetchAcknowledgedSubscriptionQuery: FetchSubscriptionWithRetry
) {
    /**
     * Arguments are evaluated in order, so the billing queries start only after the subscription
     * fetch succeeds, and its exception skips them.
     */
    suspend operator fun invoke(): SubscriptionSnapshot = SubscriptionSnapshot(
        fetchAcknowledgedSubscriptionQuery(),
        subscriptionRepository.getPurchases(),
        subscriptionRepository.getPurchaseHistory(),
        subscriptionRepository.getProduceDetails()
    )
}
