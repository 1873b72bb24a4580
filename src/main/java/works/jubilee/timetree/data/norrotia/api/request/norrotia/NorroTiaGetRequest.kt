/*
 * Fetches one record in one of two ways. By id, it makes two calls in sequence, first for the
 * record and then for the user's status. It copies that status into the record's role, and any
 * failure that is not a cancellation gives the deleted placeholder instead. By alias code, it
 * makes a single call, and errors are not caught.
 */
package works.jubilee.timetree.data.norrotia.api.request.norrotia

import com.google.firebase.crashlytics.FirebaseCrashlytics
import api.endpoints.NorroTiaEndpoint
import java.util.concurrent.CancellationException
import javax.inject.Inject
import norrotia.api.response.NorroTiaSingleResponse
import norrotia.api.response.NorroTiaUsersStatusResponse
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester

class NorroTiaGetRequest @Inject constructor(
    private val endpoint: NorroTiaEndpoint,
    private val networkRequester: NetworkRequester,
    private val firebaseCrashlytics: FirebaseCrashlytics,
) {

    suspend operator fun invoke(norroTiaId: Long, isManager: Boolean): NorroTiaSingleResponse {
        return try {
            // An id of -1 is only reported to Crashlytics as a non-fatal. The requests still go
            // ahead with -1.
            if (norroTiaId == -1L) {
                firebaseCrashlytics.recordException(InvalidCalendarIdException("invalid calendarId specified"))
            }
            val norroTiaSingleResponse = networkRequester.request<NorroTiaSingleResponse>(
                requestData = ApiRequest.request(endpoint.getNorroTia(norroTiaId, isManager)),
            )

            val usersStatus = networkRequester.request<NorroTiaUsersStatusResponse>(
                requestData = ApiRequest.request(endpoint.getNorroTiaUserStatus(norroTiaId)),
            ).norroTiaUsersStatus.status

            // Only role is replaced. If the status call fails, the record already fetched is
            // discarded as well.
            norroTiaSingleResponse.copy(norroTia = norroTiaSingleResponse.norroTia.copy(role = usersStatus))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // エラー時は削除済みのカレンダーとして扱う
            NorroTiaSingleResponse.getDefaultDeletedResponse(norroTiaId)
        }
    }

    suspend operator fun invoke(norroTiaAliasCode: String): NorroTiaSingleResponse {
        return networkRequester.request<NorroTiaSingleResponse>(
            requestData = ApiRequest.request(endpoint.getNorroTia(norroTiaAliasCode)),
        )
    }

    class InvalidCalendarIdException(message: String) : Exception(message)
}
