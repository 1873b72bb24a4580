/*
 * Fetches a calendar's events with an authenticated GET, sending the given since value as the only
 * parameter.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.JsonParams

class EventsRequest constructor(calendarId: Long, since: Long) : AuthenticatedApiCall(
    HttpMethod.GET,
    ApiUrls.getEventsURI(calendarId),
    JsonParams().setParam("since", since)
)
