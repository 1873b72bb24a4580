/*
 * Follows the item with the given id and returns the record that the server sends back. The
 * endpoint builds the post request from the id, and the requester sends it and decodes a
 * single-item wrapper.
 */
package works.jubilee.timetree.data.norrotia.api.request.follow

import api.endpoints.NorroTiaEndpoint
import javax.inject.Inject
import kotlin.reflect.typeOf
import norrotia.api.response.NorroTiaResponse
import norrotia.api.response.NorroTiaSingleResponse
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester

class PostFollowRequest @Inject constructor(
    private val endpoint: NorroTiaEndpoint,
    private val networkRequester: NetworkRequester,
) {
    suspend operator fun invoke(
        norroTiaId: Long,
    ): NorroTiaResponse {
        val response = networkRequester.request<NorroTiaSingleResponse>(
            ApiRequest.request(
                endpoint.postFollowNorroTia(
                    norroTiaId = norroTiaId,
                ),
            ),
            null,
            typeOf<NorroTiaSingleResponse>(),
        )

        // Only the inner record reaches the caller, not the wrapper around it.
        return response.norroTia
    }
}
