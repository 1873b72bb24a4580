/*
 * Implements a suspend function type, so callers just invoke the instance. invoke builds an
 * ApiRequest for the user-subscription endpoint without a body builder. NetworkRequester then
 * sends it and reads the reply as PremiumUserSubscriptionResponse, using the type passed to it.
 */
package app.subscription.api

import api.endpoints.PremiumNetworkModule
import javax.inject.Inject
import premium.api.response.PremiumUserSubscriptionResponse
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import kotlin.reflect.typeOf

class GetUserSubscriptionUseCase @Inject constructor(
    private val endpoint: PremiumNetworkModule,
    private val networkRequester: NetworkRequester
) : suspend () -> PremiumUserSubscriptionResponse {
    override suspend operator fun invoke(): PremiumUserSubscriptionResponse =
        networkRequester.request(buildRequest(), null, typeOf<PremiumUserSubscriptionResponse>())

    private fun buildRequest(): ApiRequest {
        return ApiRequest.request(endpoint.getUserSubscription)
    }
}
