/*
 * Deletes the user's device via the calendar endpoints, and the class is itself a suspend
 * function, so callers just invoke the instance.
 */
package works.jubilee.timetree.net.request

import api.endpoints.CalendarEndpoints
import javax.inject.Inject
import kotlin.reflect.typeOf
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester

class DeleteUserDeviceRequest @Inject constructor(
    private val endpoint: CalendarEndpoints,
    private val networkRequester: NetworkRequester
) : suspend () -> Unit {
    private fun createRequest() = ApiRequest.request(endpoint.getDeleteUserDevice())

    /**
     * A fresh request is built on each call, and the response is read as Unit.
     */
    override suspend fun invoke(): Unit = networkRequester.request(createRequest(), null, typeOf<Unit>())
}
