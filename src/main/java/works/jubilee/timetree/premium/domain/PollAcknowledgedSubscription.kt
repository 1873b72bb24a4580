/*
 * Polls the user subscription endpoint until it reports Subscribed, then stores that response as
 * JSON in PremiumPreferences and returns it. It makes up to ten attempts, waiting two seconds
 * between them, and throws SubscriptionAcknowledgeException if none succeeds.
 */
package works.jubilee.timetree.premium.domain

import app.subscription.api.GetUserSubscriptionUseCase
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json
import premium.api.response.PremiumUserSubscriptionResponse
import premium.api.response.SubscriptionStatus
import works.jubilee.timetree.billing.constant.throwable.SubscriptionAcknowledgeException

internal class PollAcknowledgedSubscription @Inject constructor(
    private val premiumManager: PremiumPreferences,
    private val userSubscriptionGetRequest: GetUserSubscriptionUseCase,
) : suspend () -> PremiumUserSubscriptionResponse {

    override suspend operator fun invoke(): PremiumUserSubscriptionResponse {
        repeat(
            times = NUMBER_OF_ATTEMPTS_WAITING_FOR_ACKNOWLEDGE,
        ) { index ->
            val subscription = userSubscriptionGetRequest()
            // A missing userSubscription, currentSubscription or status counts as not subscribed
            // and leads to another attempt.
            val status = subscription.userSubscription
                ?.currentSubscription
                ?.status
            if (status == SubscriptionStatus.Subscribed) {
                premiumManager.subscription = Json.encodeToString(
                    PremiumUserSubscriptionResponse.serializer(),
                    subscription
                )
                // repeat is inline, so this returns from invoke itself, not just from the current
                // iteration.
                return subscription
            }
            // Skipping the wait after the last attempt means ten attempts cost nine delays, 18
            // seconds in total besides request time.
            if (index < NUMBER_OF_ATTEMPTS_WAITING_FOR_ACKNOWLEDGE - 1) {
                delay(DELAY_WAITING_FOR_ACKNOWLEDGEMENT)
            }
        }
        // No attempt returned a subscribed status.
        throw SubscriptionAcknowledgeException()
    }

    private companion object {
        const val NUMBER_OF_ATTEMPTS_WAITING_FOR_ACKNOWLEDGE = 10
        const val DELAY_WAITING_FOR_ACKNOWLEDGEMENT = 2_000L
    }

}
