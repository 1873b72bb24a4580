/*
 * Deletes one record by id through deleteNorroTia. The response is read as Unit, so nothing from
 * the body reaches the caller.
 */
package works.jubilee.timetree.data.norrotia.api.request.norrotia

import api.endpoints.NorroTiaEndpoint
import javax.inject.Inject
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester

class NorroTiaDeleteRequest @Inject constructor(
    private val endpoint: NorroTiaEndpoint,
    private val networkRequester: NetworkRequester,
) {

    suspend operator fun invoke(norroTiaId: Long) {
        networkRequester.request<Unit>(ApiRequest.request(endpoint.deleteNorroTia(norroTiaId)))
    }
}
