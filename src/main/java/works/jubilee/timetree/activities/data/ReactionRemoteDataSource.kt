/*
 * Wraps the reaction endpoints of CalendarEndpoints. Each method builds an ApiRequest and sends it
 * through NetworkRequester, which decodes the reply into the type given by typeOf. Fetching takes
 * a since timestamp, posting sends the emoji alias, and deleting returns nothing.
 */
package works.jubilee.timetree.activities.data

import activities.response.GetReactionsResponse
import activities.response.PostReactionResponse
import app.activities.ReactionEmoji
import api.endpoints.CalendarEndpoints
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.reflect.typeOf
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.RequestBodyProvider
import works.jubilee.timetree.type.MicroTimestamp

@Singleton
internal class ReactionRemoteDataSource @Inject constructor(
    private val timeTreeEndpoint: CalendarEndpoints,
    private val networkRequester: NetworkRequester,
) {
    /**
     * Sends since as a single "since" parameter in milliseconds, so only reactions from that point
     * on are requested.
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
     * Posts the reaction's alias as "content" and returns the reaction the server stored.
     */
    suspend fun postReaction(
        calendarId: Long,
        eventId: String,
        activityId: String,
        content: ReactionEmoji,
    ): PostReactionResponse =
        networkRequester.request(
            ApiRequest.request(
                timeTreeEndpoint.postCalendarsEventsActivitiesReactions(calendarId, eventId, activityId),
                bodyBuilder = RequestBodyProvider.asJsonFrom("content" to content.alias),
            ),
            null,
            typeOf<PostReactionResponse>(),
        )

    /**
     * Targets one reaction by reactionId under its calendar, event and activity. With a Unit type,
     * the reply body is not read as data.
     */
    suspend fun deleteReaction(calendarId: Long, eventId: String, activityId: String, reactionId: Long) {
        networkRequester.request<Unit>(
            ApiRequest.request(
                timeTreeEndpoint.deleteCalendarsEventsActivitiesReactions(calendarId, eventId, activityId, reactionId),
            ),
        )
    }

    /**
     * Converts the MicroTimestamp to milliseconds and sends it as a decimal string under the key
     * "since".
     */
    private fun MicroTimestamp.sinceParams(): List<Pair<String, String>> = listOf(SINCE to this.toMillis().toString())

    private companion object {
        private const val SINCE = "since"
    }
}
