/*
 * Declares a GET that fetches a calendar invitation by its signature, with no body parameters.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

internal class CalendarInviteRequest(signature: String) : ApiRequest(
    HttpMethod.GET,
    TimeTreeUrls.getCalendarInviteURI(signature),
    null
)
