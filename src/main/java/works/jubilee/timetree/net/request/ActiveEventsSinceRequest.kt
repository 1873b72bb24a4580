/*
 * Builds a GET request to a calendar's active-events endpoint and passes the since value as its
 * single request parameter.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.TimeTreeUrls

class ActiveEventsSinceRequest(calendarId: Long, since: Long) : ApiRequest(
    HttpMethod.GET,
    TimeTreeUrls.getEventsActivesURI(calendarId),
    RequestParams().setParam("since", since)
)
