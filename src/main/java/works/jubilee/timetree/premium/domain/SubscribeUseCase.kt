/*
 * Passes a purchase token, plan number and subscription time unchanged to
 * GooglePlaySubscriptionSubmitter, as a suspending function value.
 */
package works.jubilee.timetree.premium.domain

import javax.inject.Inject
import subscription.net.GooglePlaySubscriptionSubmitter

class SubscribeUseCase @Inject constructor(
    private val subscriptionPostRequest: GooglePlaySubscriptionSubmitter,
) : suspend (String, Int, Long) -> Unit {
    override suspend operator fun invoke(purchaseToken: String, plan: Int, subscribedAt: Long) {
        subscriptionPostRequest.invoke(purchaseToken, plan, subscribedAt)
    }
}
