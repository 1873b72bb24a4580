/*
 * Sends the endpoint request built from a signature through the requester and returns the whole
 * parsed invitation response, unlike sibling fetchers that unwrap a single field.
 */
package works.jubilee.timetree.data.norrotia.api.request.manager

import api.endpoints.NorroTiaEndpoint
import javax.inject.Inject
import kotlin.reflect.typeOf
import norrotia.api.response.NorroTiaFetchInvitedNorroTiaResponse
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester

class ManagerInvitationFetcher @Inject constructor(
    private val endpoint: NorroTiaEndpoint,
    private val networkRequester: NetworkRequester,
) {
    suspend operator fun invoke(
        signature: String,
    ): NorroTiaFetchInvitedNorroTiaResponse {
        // The typeOf argument gives the requester the full response type at runtime; the signature
        // is forwarded to the endpoint as is, with no check for empty text.
        return networkRequester.request<NorroTiaFetchInvitedNorroTiaResponse>(
            ApiRequest.request(endpoint.getManagerInvitationNorroTia(signature)),
            null,
            typeOf<NorroTiaFetchInvitedNorroTiaResponse>(),
        )
    }
}
