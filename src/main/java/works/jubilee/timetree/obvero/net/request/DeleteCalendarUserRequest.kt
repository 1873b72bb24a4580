/*
 * Deletes a user from a calendar through the calendar endpoints. It is exposed as a suspend
 * (calendarId, userId) function, so callers invoke the injected object directly.
 */
package works.jubilee.timetree.obvero.net.request

import api.endpoints.CalendarEndpoints
import javax.inject.Inject
import kotlin.reflect.typeOf
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester

class DeleteCalendarUserRequest @Inject constructor(
    private val endpoint: CalendarEndpoints,
    private val networkRequester: NetworkRequester,
) : suspend (Long, Long) -> Unit {
    private fun buildRequest(
        calendarId: Long,
        userId: Long,
    ): ApiRequest {
        return ApiRequest.request(endpoint.getDeleteCalendarUser(calendarId, userId))
    }

    override suspend fun invoke(
        calendarId: Long,
        userId: Long,
    ) {
        // Unit is the expected result type. Nothing is caught here, so requester failures reach
        // the caller.
        networkRequester.request<Unit>(buildRequest(calendarId, userId), null, typeOf<Unit>())
    }
}
