/*
 * Builds a request from the endpoint for the given norroTiaId, sends it through the injected
 * requester, and returns only the url field of the parsed response.
 */
package works.jubilee.timetree.data.norrotia.api.request.manager

import api.endpoints.NorroTiaEndpoint
import javax.inject.Inject
import kotlin.reflect.typeOf
import norrotia.api.response.NorroTiaManagerInviteUrlResponse
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester

class InviteUrlFetcher @Inject constructor(
    private val endpoint: NorroTiaEndpoint,
    private val networkRequester: NetworkRequester,
) {
    suspend operator fun invoke(
        norroTiaId: Long,
    ): String {
        // Nothing here catches errors, so any exception the requester throws reaches the
        // suspending caller.
        return networkRequester.request<NorroTiaManagerInviteUrlResponse>(
            ApiRequest.request(endpoint.postNorroTiaManagerInviteUrl(norroTiaId)),
            null,
            typeOf<NorroTiaManagerInviteUrlResponse>(),
        ).url
    }
}
