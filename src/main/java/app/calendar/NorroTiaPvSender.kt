/*
 * Sends one request, built from the endpoint's post call for the given id, through the network
 * requester. Any response body is ignored.
 */
package app.calendar

import api.endpoints.NorroTiaEndpoint
import javax.inject.Inject
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester

class NorroTiaPvSender
    @Inject
    constructor(
        private val endpoint: NorroTiaEndpoint,
        private val networkRequester: NetworkRequester,
    ) {
        suspend operator fun invoke(norroTiaId: Long) {
            // The Unit type argument means no result is handed back to the caller, who invokes the
            // class directly as sender(id).
            networkRequester.request<Unit>(
                ApiRequest.request(
                    endpoint.postPvNorroTia(norroTiaId),
                ),
            )
        }
    }
