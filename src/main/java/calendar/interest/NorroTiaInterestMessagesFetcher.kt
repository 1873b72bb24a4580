/*
 * Fetches a public calendar's interest messages. It builds a request from the endpoint for the
 * given id and lets NetworkRequester run it, suspending until it is decoded into the response
 * type.
 */
package calendar.interest

import api.endpoints.NorroTiaEndpoint
import norrotia.api.response.NorroTiaInterestMessagesResponse
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import javax.inject.Inject

/**
 * 公開カレンダーに対してIneterestMessageを取得
 */
class NorroTiaInterestMessagesFetcher @Inject constructor(
    private val endpoint: NorroTiaEndpoint,
    private val networkRequester: NetworkRequester,
) {

    suspend operator fun invoke(norroTiaId: Long): NorroTiaInterestMessagesResponse =
        networkRequester.request(
            requestData = ApiRequest.request(endpoint.getNorroTiaInterestMessages(norroTiaId))
        )
}
