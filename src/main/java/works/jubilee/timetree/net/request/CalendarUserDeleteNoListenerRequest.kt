package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.TimeTreeUrls

/**
 * Same as [CalendarUserDeleteRequest],
 * but WITHOUT listener.
 */
class CalendarUserDeleteNoListenerRequest(
    calendarId: Long,
    userId: Long
) : ApiRequest(
    HttpMethod.DELETE,
    TimeTreeUrls.getCalendarUserURI(calendarId, userId),
    null as RequestParams?
)
