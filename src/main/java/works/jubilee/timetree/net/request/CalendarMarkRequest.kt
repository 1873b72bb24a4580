/*
 * Declares a PUT on the mark URI of the calendar with the given id, with no body.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

internal class CalendarMarkRequest(calendarId: Long) : ApiRequest(
    HttpMethod.PUT,
    TimeTreeUrls.getCalendarMarkURI(calendarId),
    null
)
