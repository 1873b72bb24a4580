/*
 * Unfollows the item with the given id by sending the delete request that the endpoint builds for
 * it. The reply is decoded as Unit, so invoke hands nothing back to its caller.
 */
package works.jubilee.timetree.data.norrotia.api.request.follow

import api.endpoints.NorroTiaEndpoint
import javax.inject.Inject
import kotlin.reflect.typeOf
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester

class DeleteFollowRequest @Inject constructor(
    private val endpoint: NorroTiaEndpoint,
    private val networkRequester: NetworkRequester,
) {
    suspend operator fun invoke(
        norroTiaId: Long,
    ) {
        networkRequester.request<Unit>(
            ApiRequest.request(
                endpoint.deleteFollowNorroTia(
                    norroTiaId = norroTiaId,
                ),
            ),
            null,
            typeOf<Unit>(),
        )
    }
}
