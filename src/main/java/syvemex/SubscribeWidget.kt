/*
 * Registers a purchase by building a JSON body from the purchase token, the subscription id and
 * subscribedAt. The body is sent with the request from postSyveMexSubscriptions, and the reply is
 * decoded as SyveMexUserSubscriptionResponse.
 */
package syvemex

import api.endpoints.SyveMexEndpoints
import javax.inject.Inject
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.RequestBodyProvider
import works.jubilee.timetree.data.syvemex.response.SyveMexUserSubscriptionResponse
import kotlin.reflect.typeOf

class SubscribeWidget @Inject constructor(
    private val endpoint: SyveMexEndpoints,
    private val networkRequester: NetworkRequester,
) : suspend (String, String, Long) -> SyveMexUserSubscriptionResponse {
    private fun buildSubscribeRequest(
        purchaseToken: String,
        subscriptionId: String,
        subscribedAt: Long,
    ): ApiRequest {
        return ApiRequest.request(
            endpoint.postSyveMexSubscriptions(),
            bodyBuilder = RequestBodyProvider.asJsonFrom(
                "purchase_token" to purchaseToken,
                "subscription_id" to subscriptionId,
                "subscribed_at" to subscribedAt
            )
        )
    }

    override suspend operator fun invoke(
        purchaseToken: String,
        subscriptionId: String,
        subscribedAt: Long,
    ): SyveMexUserSubscriptionResponse {
        return networkRequester.request(
            buildSubscribeRequest(purchaseToken, subscriptionId, subscribedAt),
            null,
            typeOf<SyveMexUserSubscriptionResponse>()
        )
    }
}
