/*
 * Fetches the recommendation list: it builds an ApiRequest from the endpoint's getRecommends call,
 * sends it through NetworkRequester typed as RecommendListResponse, and returns only the
 * recommends list from that response.
 */
package works.jubilee.timetree.data.recommendapi

import api.endpoints.RecommendEndpoints
import javax.inject.Inject
import recommend.response.RecommendListResponse
import recommend.response.RecommendResponse
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester

class RecommendFetcher @Inject constructor(
    private val endpoint: RecommendEndpoints,
    private val networkRequester: NetworkRequester,
) {

    suspend fun getRecommends(): List<RecommendResponse> {
        val request = ApiRequest.request(endpoint.getRecommends())
        val response = networkRequester.request<RecommendListResponse>(request)
        return response.recommends
    }
}
