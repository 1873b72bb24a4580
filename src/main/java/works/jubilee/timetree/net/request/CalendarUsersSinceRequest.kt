/*
 * Builds a GET request for a calendar's user list with a single since parameter, passed through as
 * the caller gives it.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.TimeTreeUrls

class CalendarUsersSinceRequest(calendarId: Long, since: Long) :
    ApiRequest(HttpMethod.GET, TimeTreeUrls.getCalendarUsersURI(calendarId),
    RequestParams().setParam("since", since))
