/*
 * Builds a GET request with no parameters for the signature URI of the given calendar id.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

class CalendarSignatureRequest(
    calendarId: Long
) : ApiRequest(
    HttpMethod.GET,
    TimeTreeUrls.getCalendarSignatureURI(calendarId),
    null
)
