/*
 * Fetches the user subscription from the subscription API. The class is a suspend function without
 * arguments, and each call builds a parameterless QueryRequest. NetworkRequester decodes the reply
 * into PremiumUserSubscriptionResponse, and this class keeps nothing between calls.
 */
package subscription.net

import endpoints.SubscriptionApiUrls
import javax.inject.Inject
import kotlin.reflect.typeOf
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.QueryRequest
import features.premium.response.PremiumUserSubscriptionResponse

class UserSubscriptionFetcher @Inject constructor(
    private val endpoint: SubscriptionApiUrls,
    private val networkRequester: NetworkRequester
) : suspend () -> PremiumUserSubscriptionResponse {
    private fun buildUserSubscriptionRequest(): QueryRequest =
        QueryRequest(
            endpoint = endpoint.getUserSubscription
        )

    override suspend operator fun invoke(): PremiumUserSubscriptionResponse =
        networkRequester.request(
            buildUserSubscriptionRequest(),
            null,
            typeOf<PremiumUserSubscriptionResponse>(),
        )
}
