/*
 * Reports a Google Play purchase to the backend through a suspend function type that callers
 * invoke directly. Its three arguments are sent in that same order as purchase_token, plan and
 * subscribed_at in a JSON body. NetworkRequester performs the call with Unit as the result type.
 */
package app.subscription.api

import api.endpoints.PremiumNetworkModule
import javax.inject.Inject
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.RequestBodyProvider
import kotlin.reflect.typeOf

class SubscribeGooglePlayUseCase @Inject constructor(
    private val endpoint: PremiumNetworkModule,
    private val networkRequester: NetworkRequester
) : suspend (String, Int, Long) -> Unit {
    override suspend operator fun invoke(purchaseToken: String, plan: Int, subscribedAt: Long): Unit =
        networkRequester.request(buildRequest(purchaseToken, plan, subscribedAt), null, typeOf<Unit>())

    /**
     * The values go into the JSON unchanged, with no checks on them here, so a blank token or a
     * zero plan is sent as it is.
     */
    private fun buildRequest(purchaseToken: String, plan: Int, subscribedAt: Long): ApiRequest {
        return ApiRequest.request(
            endpoint.postUserSubscriptionGooglePlay,
            bodyBuilder = RequestBodyProvider.asJsonFrom(
                "purchase_token" to purchaseToken,
                "plan" to plan,
                "subscribed_at" to subscribedAt
            )
        )
    }
}
