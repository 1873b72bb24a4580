/*
 * Fetches the subscription list without parameters. invoke builds a request from the endpoint's
 * subscriptions call and hands it to the NetworkRequester, typed as SyveMexSubscriptionsResponse.
 */
package syvemex

import api.endpoints.SyveMexEndpoints
import javax.inject.Inject
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.data.syvemex.response.SyveMexSubscriptionsResponse
import kotlin.reflect.typeOf

class FetchWidgetSubscriptions @Inject constructor(
    private val endpoint: SyveMexEndpoints,
    private val networkRequester: NetworkRequester,
) : suspend () -> SyveMexSubscriptionsResponse {
    private fun buildSubscriptionsRequest(): ApiRequest {
        // A new request is built on each invocation, and no request object is kept between calls.
        return ApiRequest.request(endpoint.getSyveMexSubscriptions())
    }

    override suspend operator fun invoke(): SyveMexSubscriptionsResponse {
        return networkRequester.request(
            buildSubscriptionsRequest(),
            null,
            typeOf<SyveMexSubscriptionsResponse>()
        )
    }
}
