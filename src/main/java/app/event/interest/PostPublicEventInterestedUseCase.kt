/*
 * Asks the server to mark a public event as interested. The endpoint builds the route from the two
 * ids, the recurrence start goes into a JSON body, and the network requester decodes the reply
 * into the interested response type.
 */
package app.event.interest

import api.endpoints.PublicEventInterestEndpoints
import javax.inject.Inject
import kotlin.reflect.typeOf
import publicevent.response.PublicEventInterestedResponse
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.RequestBodyProvider

class PostPublicEventInterestedUseCase @Inject constructor(
    private val endpoint: PublicEventInterestEndpoints,
    private val networkRequester: NetworkRequester
) {
    suspend operator fun invoke(
        norroTiaId: Long,
        publicEventId: String,
        recurrenceStartAt: Long? = null
    ): PublicEventInterestedResponse {
        val request = ApiRequest.request(
            endpoint.postPublicEventInterested(
                norroTiaId, publicEventId
            ),
            bodyBuilder = RequestBodyProvider.asJsonFromMap(mapOf("recurrence_start_at" to recurrenceStartAt))
        )
        return networkRequester.request(request, null, typeOf<PublicEventInterestedResponse>())
    }
}
