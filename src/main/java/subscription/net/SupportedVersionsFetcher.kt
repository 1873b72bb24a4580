/*
 * Fetches the supported-versions data from the subscription API using a QueryRequest with no body
 * or parameters. The class is a suspend function without arguments, and each call builds a fresh
 * request. It asks NetworkRequester to decode the reply as PremiumSupportedVersionResponse.
 */
package subscription.net

import endpoints.SubscriptionApiUrls
import javax.inject.Inject
import kotlin.reflect.typeOf
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.QueryRequest
import features.premium.response.PremiumSupportedVersionResponse

class SupportedVersionsFetcher @Inject constructor(
    private val endpoint: SubscriptionApiUrls,
    private val networkRequester: NetworkRequester
) : suspend () -> PremiumSupportedVersionResponse {
    private fun buildSupportedVersionsRequest(): QueryRequest =
        QueryRequest(
            endpoint = endpoint.getSubscriptionSupportedVersions,
        )

    override suspend operator fun invoke(): PremiumSupportedVersionResponse =
        networkRequester.request(
            buildSupportedVersionsRequest(),
            null,
            typeOf<PremiumSupportedVersionResponse>(),
        )
}
