/*
 * Injectable use case that sends the request built by endpoint.putMarkNorroTia for one id through
 * NetworkRequester.
 */
package norrotia

import api.endpoints.NorroTiaEndpoint
import javax.inject.Inject
import kotlin.reflect.typeOf
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester

class MarkNorroTia @Inject constructor(
    private val endpoint: NorroTiaEndpoint,
    private val networkRequester: NetworkRequester,
) {
    /**
     * Suspends until the request finishes, and the returned value is ignored.
     */
    suspend operator fun invoke(norroTiaId: Long) {
        // The result type is given as Unit through typeOf, so no response body is read into a
        // model.
        networkRequester.request<Unit>(
            requestData = ApiRequest.request(endpoint.putMarkNorroTia(norroTiaId)),
            null,
            typeOf<Unit>(),
        )
    }
}
