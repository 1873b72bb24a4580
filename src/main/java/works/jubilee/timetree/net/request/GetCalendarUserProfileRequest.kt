/*
 * Builds a bodiless GET request for the user profile tied to one calendar id.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

class GetCalendarUserProfileRequest(calendarId: Long) : ApiRequest(
    HttpMethod.GET,
    TimeTreeUrls.getCalendarUserProfileURI(calendarId),
    null
)
