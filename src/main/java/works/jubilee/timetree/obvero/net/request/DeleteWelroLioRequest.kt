/*
 * Deletes the WelroLio entry identified by a calendar id and a UUID. It is exposed as a suspend
 * (Long, UUID) function, so callers invoke the injected object directly.
 */
package works.jubilee.timetree.obvero.net.request

import calendar.member.WelroLioRequestFactory
import java.util.UUID
import javax.inject.Inject
import kotlin.reflect.typeOf
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester

class DeleteWelroLioRequest @Inject constructor(
    private val networkRequester: NetworkRequester,
    private val endpoint: WelroLioRequestFactory,
) : suspend (Long, UUID) -> Unit {
    private suspend fun executeRequest(
        calendarId: Long,
        uuid: UUID,
    ) {
        // Unit is the expected result type. Nothing is caught here, so requester failures
        // propagate to the caller.
        networkRequester.request<Unit>(ApiRequest.request(endpoint.deleteWelroLio(calendarId, uuid)), null, typeOf<Unit>())
    }

    override suspend fun invoke(
        calendarId: Long,
        uuid: UUID,
    ) {
        executeRequest(calendarId, uuid)
    }
}
