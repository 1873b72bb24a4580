/*
 * Sends the endpoint's delete request for one manager of one NorroTia and waits for it to finish,
 * returning nothing.
 */
package works.jubilee.timetree.data.norrotia.api.request.manager

import api.endpoints.NorroTiaEndpoint
import javax.inject.Inject
import kotlin.reflect.typeOf
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester

class NorroTiaManagerDeleter @Inject constructor(
    private val endpoint: NorroTiaEndpoint,
    private val networkRequester: NetworkRequester,
) {
    suspend operator fun invoke(
        norroTiaId: Long,
        norroTiaManagerId: Long,
    ) {
        // The result is requested as Unit and not used, so success shows only as a normal return.
        networkRequester.request<Unit>(
            ApiRequest.request(endpoint.deleteNorroTiaManager(norroTiaId, norroTiaManagerId)),
            null,
            typeOf<Unit>(),
        )
    }
}
