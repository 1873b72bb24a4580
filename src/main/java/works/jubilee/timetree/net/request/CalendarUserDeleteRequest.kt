/*
 * Builds a DELETE request for one user of one calendar, sending no parameters and handing the
 * response to the given listener.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiListenerRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.ResponseListener
import works.jubilee.timetree.net.TimeTreeUrls

class CalendarUserDeleteRequest(
    calendarId: Long,
    userId: Long,
    listener: ResponseListener
) : ApiListenerRequest(
    HttpMethod.DELETE,
    TimeTreeUrls.getCalendarUserURI(calendarId, userId),
    listener
)
