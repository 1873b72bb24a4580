/*
 * Deletes a user from a calendar over the network: the injected endpoint builds the call from the
 * two ids, and invoking the object as a suspend function sends it.
 */
package works.jubilee.timetree.obvero.net.request

import api.endpoints.CalendarEndpoints
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import javax.inject.Inject
import kotlin.reflect.typeOf

class DeleteCalendarUserUseCase
@Inject
constructor(private val endpoint: CalendarEndpoints, private val networkRequester: NetworkRequester) :
    suspend (Long, Long) -> Unit {

    private fun buildDeleteCalendarUserRequest(calendarId: Long, userId: Long): ApiRequest =
        ApiRequest.request(endpoint.getDeleteCalendarUser(calendarId, userId))

    override suspend operator fun invoke(calendarId: Long, userId: Long) {
        val apiRequest = buildDeleteCalendarUserRequest(calendarId, userId)
        // The response is typed as Unit, so the call yields no data, and any failure from the
        // requester reaches the caller uncaught.
        networkRequester.request<Unit>(apiRequest, null, typeOf<Unit>())
    }
}
