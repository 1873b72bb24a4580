/*
 * Polls the user subscription endpoint until the current subscription reports as subscribed. It
 * then caches that response as JSON in the shared subscription preferences and returns it, or
 * throws once every attempt has failed.
 */
package works.jubilee.timetree.premium.domain

import features.premium.response.PremiumUserSubscriptionResponse
import features.premium.response.SubscriptionStatus
import javax.inject.Inject
import kotlinx.serialization.json.Json
import subscription.net.UserSubscriptionFetcher
import kotlinx.coroutines.delay
import works.jubilee.timetree.billing.constant.throwable.SubscriptionAcknowledgeException

class FetchSubscriptionWithRetry @Inject constructor(
    private val premiumManager: SubscriptionPreferences,
    private val userSubscriptionGetRequest: UserSubscriptionFetcher
) {
    // Polls up to 10 times, 2 seconds apart, until the subscription is reported as subscribed.
    suspend operator fun invoke(): PremiumUserSubscriptionResponse {
        repeat(10) {
            val response = userSubscriptionGetRequest()
            // A missing user subscription or current subscription yields null, which counts as not
            // subscribed and leads to another attempt.
            val subscriptionStatus = response.userSubscription
                ?.currentSubscription
                ?.status
            if (subscriptionStatus == SubscriptionStatus.Subscribed) {
                premiumManager.subscription =
                    Json.Default.encodeToString(PremiumUserSubscriptionResponse.serializer(), response)
                return response
            }
            // The index runs 0 to 9, so no wait follows the tenth attempt: nine waits of 2
            // seconds, 18 seconds of delay in all.
            if (it < 9) delay(2000)
        }
        throw SubscriptionAcknowledgeException()
    }
}
