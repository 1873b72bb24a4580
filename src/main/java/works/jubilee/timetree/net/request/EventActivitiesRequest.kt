/*
 * Fetches a calendar's active event activities as an authenticated GET, passing since as a
 * parameter.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.JsonParams

class EventActivitiesRequest(
    calendarId: Long, since: Long
) : AuthenticatedApiCall(
    HttpMethod.GET, ApiUrls.getEventActivitiesActivesURI(calendarId),
    JsonParams().run {
        /**
         * run returns setParam's result, so this JsonParams becomes the call's parameters.
         */
        setParam("since", since)
    }
)
