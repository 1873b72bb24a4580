/*
 * Deletes one calendar item identified by a calendar id and a UUID. Invoking the object delegates
 * to a helper that has the request factory build the call and the requester send it.
 */
package works.jubilee.timetree.obvero.net.request

import calendar.member.WelroLioRequestFactory
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import java.util.UUID
import javax.inject.Inject
import kotlin.reflect.typeOf

class DeleteWelroLioUseCase
@Inject
constructor(
    private val networkRequester: NetworkRequester,
    private val endpoint: WelroLioRequestFactory,
) : suspend (Long, UUID) -> Unit {

    private suspend fun executeDeleteWelroLio(calendarId: Long, uuid: UUID) {
        val apiRequest = ApiRequest.request(endpoint.deleteWelroLio(calendarId, uuid))
        // The response is typed as Unit, and errors from the requester are not caught here.
        networkRequester.request<Unit>(apiRequest, null, typeOf<Unit>())
    }

    override suspend operator fun invoke(calendarId: Long, uuid: UUID) {
        executeDeleteWelroLio(calendarId, uuid)
    }
}
