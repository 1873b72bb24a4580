/*
 * Sends a purchase token, subscription id and subscription time through the injected
 * SubscribeWidget call. It then maps the current subscription in the response to the domain
 * Subscription model, which is what the caller gets back.
 */
package works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase

import javax.inject.Inject
import syvemex.SubscribeWidget
import calendarwidget.store.SyveMexStoreDetailDomainModel

class PostSyveMexSubscriptionUseCase @Inject constructor(
    private val syveMexSubscriptionsPostRequest: SubscribeWidget,
) : suspend (String, String, Long) -> SyveMexStoreDetailDomainModel.Subscription {
    override suspend fun invoke(
        purchaseToken: String,
        subscriptionId: String,
        subscribedAt: Long,
    ): SyveMexStoreDetailDomainModel.Subscription = syveMexSubscriptionsPostRequest(
        purchaseToken = purchaseToken,
        subscriptionId = subscriptionId,
        subscribedAt = subscribedAt,
    ).widgetUserSubscription.currentSubscription.run {
        // Nullable flags are folded with == true, so a missing inTrial, cancelled or autoRenewal
        // becomes false, while a missing expireAt stays null instead of becoming epoch
        // milliseconds.
        SyveMexStoreDetailDomainModel.Subscription(
            productId = productId,
            status = status,
            subscriptionToken = subscriptionToken,
            inTrial = inTrial == true,
            isCanceled = cancelled == true,
            expiredAt = expireAt?.toEpochMilli(),
            platform = platform,
            isAutoRenewal = autoRenewal == true
        )
    }
}
