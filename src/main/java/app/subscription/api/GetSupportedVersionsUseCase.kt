/*
 * Implements a suspend function type, so callers just invoke the instance. invoke builds an
 * ApiRequest for the supported-versions endpoint without a body builder. NetworkRequester then
 * sends it and reads the reply as PremiumSupportedVersionResponse, using the type passed to it.
 */
package app.subscription.api

import api.endpoints.PremiumNetworkModule
import javax.inject.Inject
import premium.api.response.PremiumSupportedVersionResponse
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import kotlin.reflect.typeOf

class GetSupportedVersionsUseCase @Inject constructor(
    private val endpoint: PremiumNetworkModule,
    private val networkRequester: NetworkRequester
) : suspend () -> PremiumSupportedVersionResponse {
    override suspend operator fun invoke(): PremiumSupportedVersionResponse =
        networkRequester.request(buildRequest(), null, typeOf<PremiumSupportedVersionResponse>())

    private fun buildRequest(): ApiRequest {
        return ApiRequest.request(endpoint.getSubscriptionSupportedVersions)
    }
}
