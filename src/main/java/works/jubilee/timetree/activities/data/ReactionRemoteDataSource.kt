package works.jubilee.timetree.activities.data

import activities.response.GetReactionsResponse
import api.endpoints.CalendarEndpoints
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.reflect.typeOf
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.type.MicroTimestamp

@Singleton
internal class ReactionRemoteDataSource @Inject constructor(
    private val timeTreeEndpoint: CalendarEndpoints,
    private val networkRequester: NetworkRequester,
) {
    /**
     * Sends since as a query parameter and deserializes the response into GetReactionsResponse.
     */
    suspend fun getReactions(calendarId: Long, since: MicroTimestamp): GetReactionsResponse =
        networkRequester.request(
            ApiRequest.request(
                timeTreeEndpoint.getCalendarsReactions(calendarId),
                { since.sinceParams() },
            ),
            null,
            typeOf<GetReactionsResponse>(),
        )

    /**
     * The timestamp goes out in milliseconds as a decimal string, under the key since.
     */
    private fun MicroTimestamp.sinceParams(): List<Pair<String, String>> = listOf(SINCE to this.toMillis().toString())

    private companion object {
        private const val SINCE = "since"
    }
}
