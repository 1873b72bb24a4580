/*
 * Deletes the user when invoked, as a suspend function object. invoke builds the request from the
 * injected endpoints and passes it to the network requester, which expects a Unit result.
 */
package works.jubilee.timetree.net.request

import api.endpoints.CalendarEndpoints
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import javax.inject.Inject
import kotlin.reflect.typeOf

class DeleteUserRequest @Inject constructor(
    private val endpoint: CalendarEndpoints,
    private val networkRequester: NetworkRequester,
) : suspend () -> Unit {
    private fun buildRequest(): ApiRequest {
        return ApiRequest.request(endpoint.getDeleteUser())
    }

    override suspend fun invoke() {
        networkRequester.request<Unit>(buildRequest(), null, typeOf<Unit>())
    }
}
