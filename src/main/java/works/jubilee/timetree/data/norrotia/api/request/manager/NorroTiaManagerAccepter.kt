/*
 * Sends the accept request built from a token through the requester, parses the reply as a
 * single-item wrapper and returns the NorroTiaResponse inside it.
 */
package works.jubilee.timetree.data.norrotia.api.request.manager

import api.endpoints.NorroTiaEndpoint
import javax.inject.Inject
import kotlin.reflect.typeOf
import norrotia.api.response.NorroTiaResponse
import norrotia.api.response.NorroTiaSingleResponse
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester

class NorroTiaManagerAccepter @Inject constructor(
    private val endpoint: NorroTiaEndpoint,
    private val networkRequester: NetworkRequester,
) {
    /**
     * The token is passed on unchanged; the call suspends until the requester returns, and any
     * failure it throws is not caught here.
     */
    suspend operator fun invoke(
        token: String,
    ): NorroTiaResponse {
        // Only the norroTia field of the wrapper response is passed on to callers.
        return networkRequester.request<NorroTiaSingleResponse>(
            ApiRequest.request(endpoint.putAcceptNorroTiaManager(token)),
            null,
            typeOf<NorroTiaSingleResponse>(),
        ).norroTia
    }
}
