/*
 * Fetches analytics for one managed public calendar, identified by its id. The endpoint builds the
 * request from the id, and the requester sends it and decodes the reply as a single-item wrapper,
 * which invoke then unwraps.
 */
package works.jubilee.timetree.data.norrotia.api.request.analytics

import api.endpoints.NorroTiaEndpoint
import javax.inject.Inject
import kotlin.reflect.typeOf
import norrotia.api.response.NorroTiaAnalyticsResponse
import norrotia.api.response.NorroTiaAnalyticsSingleResponse
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester

class ManagedCalendarAnalyticsRequest @Inject constructor(
    private val endpoint: NorroTiaEndpoint,
    private val networkRequester: NetworkRequester,
) {
    suspend operator fun invoke(
        norroTiaId: Long,
    ): NorroTiaAnalyticsResponse {
        val response = networkRequester.request<NorroTiaAnalyticsSingleResponse>(
            requestData = ApiRequest.request(
                endpoint.getManagedPublicCalendarsAnalytics(norroTiaId),
            ),
            null,
            typeOf<NorroTiaAnalyticsSingleResponse>(),
        )

        // The wrapper is dropped here, so callers receive just the analytics object it holds.
        return response.analytics
    }
}
