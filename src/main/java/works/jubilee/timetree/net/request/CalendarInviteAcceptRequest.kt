/*
 * Builds a POST that accepts a calendar invitation, found by its signature, with the given
 * profile's params as the body.
 */
package works.jubilee.timetree.net.request

import org.json.JSONObject
import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

internal class CalendarInviteAcceptRequest private constructor(signature: String, params: JSONObject?) : ApiRequest(
    HttpMethod.POST,
    TimeTreeUrls.getCalendarInviteAcceptURI(signature),
    params
) {
    companion object {
        /**
         * The constructor is private, so this is the only way in, and the body always comes from
         * ProfileParams.toRequestParams.
         */
        fun create(signature: String, profile: ProfileParams) =
            CalendarInviteAcceptRequest(signature, profile.toRequestParams())
    }
}
