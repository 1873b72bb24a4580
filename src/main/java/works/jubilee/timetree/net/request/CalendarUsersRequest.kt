/*
 * Describes an authenticated GET of one calendar's users endpoint, with the since value as the
 * only parameter, set on a fresh JsonParams.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.JsonParams

class CalendarUsersRequest(calendarId: Long, since: Long) : AuthenticatedApiCall(
    HttpMethod.GET,
    ApiUrls.getCalendarUsersURI(calendarId),
    JsonParams().setParam("since", since)
)
