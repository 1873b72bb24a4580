/*
 * Passes a purchase token, plan and subscription time unchanged to the injected use case.
 */
package works.jubilee.timetree.premium.domain

import app.subscription.api.SubscribeGooglePlayUseCase
import javax.inject.Inject

class SubscriptionPurchaser @Inject constructor(
    private val subscriptionPostRequest: SubscribeGooglePlayUseCase,
) : suspend (String, Int, Long) -> Unit {
    override suspend operator fun invoke(
        purchaseToken: String,
        plan: Int,
        subscribedAt: Long,
    ) {
        // Any exception from the use case reaches the caller uncaught.
        subscriptionPostRequest(purchaseToken, plan, subscribedAt)
    }
}
