/*
 * Adds and removes emoji reactions on one activity of a calendar event through the app API. Both
 * calls build their endpoint from the calendar, event and activity ids using the injected URL
 * provider, then run it through the shared network requester. Deleting also needs the reaction's
 * id and returns nothing. Posting sends a JSON body and decodes a ReactionResponse.
 */
package app.calendar.activity

import activities.response.ReactionResponse
import app.activities.ReactionEmoji
import endpoints.AppApiUrls
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject
import works.jubilee.timetree.core.net.BodyRequest
import works.jubilee.timetree.core.net.JsonBodyBuilder
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.PostRequestData

@Singleton
class ReactionApi @Inject constructor(
    private val endpoint: AppApiUrls,
    private val networkRequester: NetworkRequester,
) {
    suspend fun deleteReaction(
        calendarId: Long,
        eventId: String,
        activityId: String,
        reactionId: Long,
    ) {
        // The request carries no body builder; the endpoint built from all four ids is the only
        // input.
        return networkRequester.request<Unit>(
            request = BodyRequest(
                endpoint = endpoint.deleteCalendarsEventsActivitiesReactions(
                    calendarId,
                    eventId,
                    activityId,
                    reactionId
                )
            )
        )
    }

    suspend fun postReaction(
        calendarId: Long,
        eventId: String,
        activityId: String,
        reactionContent: ReactionEmoji,
    ): ReactionResponse {
        val postEndpoint = endpoint.postCalendarsEventsActivitiesReactions(
            calendarId,
            eventId,
            activityId,
        )
        // The body is a single-field JSON object whose content key holds the emoji's alias string.
        val reactionContentJson = JSONObject().apply {
            put("content", reactionContent.alias)
        }
        return networkRequester.request(
            request = PostRequestData(
                endpoint = postEndpoint,
                builder = JsonBodyBuilder(reactionContentJson)
            )
        )
    }
}
