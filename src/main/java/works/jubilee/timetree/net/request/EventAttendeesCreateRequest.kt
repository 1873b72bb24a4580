/*
 * Describes an authenticated POST with no parameters to one event's attendees endpoint, addressed
 * by calendar id and event id.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

class EventAttendeesCreateRequest(calendarId: Long, eventId: String) : AuthenticatedApiCall(
    HttpMethod.POST,
    ApiUrls.getEventAttendeesAPI(calendarId, eventId),
    null
)
