/*
 * Describes an authenticated GET of the calendar user profile endpoint for one calendar, passing
 * null instead of a parameter object.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

class CalendarUserProfileRequest(calendarId: Long): AuthenticatedApiCall(
    HttpMethod.GET,
    ApiUrls.getCalendarUserProfileURI(calendarId),
    null
)
