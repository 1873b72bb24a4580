/*
 * Fetches all widgets for one owner id. It picks the reviewer, managed or plain list endpoint
 * using the same flag order as FetchWidgetByRole. The reply is decoded as NorroTiaWidgetsResponse.
 */
package syvemex

import api.endpoints.SyveMexEndpoints
import javax.inject.Inject
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.data.syvemex.response.NorroTiaWidgetsResponse
import kotlin.reflect.typeOf

class FetchWidgets @Inject constructor(
    private val endpoint: SyveMexEndpoints,
    private val networkRequester: NetworkRequester,
) : suspend (Long, Boolean, Boolean) -> NorroTiaWidgetsResponse {
    private fun buildWidgetsRequest(
        norroTiaId: Long,
        isManager: Boolean,
        isReviewer: Boolean,
    ): ApiRequest {
        return ApiRequest.request(
            // Reviewer access takes precedence over manager access.
            when {
                isReviewer -> endpoint.getReviewerNorroTiaWidgets(norroTiaId)
                isManager -> endpoint.getManagedNorroTiaWidgets(norroTiaId)
                else -> endpoint.getNorroTiaWidgets(norroTiaId)
            }
        )
    }

    /**
     * The parameter order is id, isManager, isReviewer. Both flags are Boolean, so swapping them
     * at a call site silently changes which endpoint is called, and the compiler will not catch
     * it.
     */
    override suspend operator fun invoke(
        norroTiaId: Long,
        isManager: Boolean,
        isReviewer: Boolean,
    ): NorroTiaWidgetsResponse {
        return networkRequester.request(
            buildWidgetsRequest(norroTiaId, isManager, isReviewer),
            null,
            typeOf<NorroTiaWidgetsResponse>()
        )
    }
}
