/*
 * Asks the server to remove an "interested" mark from a public event. The endpoint builds the
 * route from the two ids, the recurrence start goes into a JSON body, and the network requester
 * decodes the reply into the un-interested response type.
 */
package app.event.interest

import api.endpoints.PublicEventInterestEndpoints
import javax.inject.Inject
import kotlin.reflect.typeOf
import publicevent.response.PublicEventUnInterestedResponse
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.RequestBodyProvider

class DeletePublicEventInterestedUseCase @Inject constructor(
    private val endpoint: PublicEventInterestEndpoints,
    private val networkRequester: NetworkRequester
) {
    /**
     * recurrenceStartAt has no default here, so each caller must pass it, even as null.
     */
    suspend operator fun invoke(
        norroTiaId: Long,
        publicEventId: String,
        recurrenceStartAt: Long?
    ): PublicEventUnInterestedResponse {
        val request = ApiRequest.request(
            endpoint.deletePublicEventInterested(
                norroTiaId, publicEventId,
            ),
            bodyBuilder = RequestBodyProvider.asJsonFromMap(mapOf("recurrence_start_at" to recurrenceStartAt))
        )

        return networkRequester.request(request, null, typeOf<PublicEventUnInterestedResponse>())
    }
}
