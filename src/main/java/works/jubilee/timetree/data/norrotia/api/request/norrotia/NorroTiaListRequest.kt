/*
 * Fetches the public calendar list from getPublicCalendars and returns only its publicCalendars
 * list. There is no try/catch here, so request failures propagate to the caller unchanged.
 */
package works.jubilee.timetree.data.norrotia.api.request.norrotia

import api.endpoints.NorroTiaEndpoint
import javax.inject.Inject
import norrotia.api.response.NorroTiaListResponse
import norrotia.api.response.NorroTiaResponse
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester

class NorroTiaListRequest @Inject constructor(
    private val endpoint: NorroTiaEndpoint,
    private val networkRequester: NetworkRequester,
) {

    suspend operator fun invoke(): List<NorroTiaResponse> {
        val norroTiaListResponse = networkRequester.request<NorroTiaListResponse>(
            requestData = ApiRequest.request(endpoint.getPublicCalendars()),
        )
        return norroTiaListResponse.publicCalendars
    }
}
