/*
 * Builds an authenticated GET for a calendar's active events, sending the given since value as the
 * only parameter.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.JsonParams

class ActiveEventsRequest constructor(calendarId: Long, since: Long) : AuthenticatedApiCall(
    HttpMethod.GET,
    ApiUrls.getEventsActivesURI(calendarId),
    JsonParams().setParam("since", since)
)
