/*
 * Describes an authenticated DELETE of a single event, addressed by calendar id and event id, with
 * no parameters.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

class EventDeleteRequest(calendarId: Long, eventId: String): AuthenticatedApiCall(
    HttpMethod.DELETE,
    ApiUrls.getEventURI(calendarId, eventId),
    null
)
