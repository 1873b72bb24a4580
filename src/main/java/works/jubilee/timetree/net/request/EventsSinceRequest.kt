/*
 * Sends a GET for a calendar's events with since as the single parameter; ActiveEventsSinceRequest
 * does the same against the active-events URI.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.TimeTreeUrls

class EventsSinceRequest(calendarId: Long, since: Long) : ApiRequest(
    HttpMethod.GET,
    TimeTreeUrls.getEventsURI(calendarId),
    RequestParams().setParam("since", since)
)
