/*
 * Removes a like from one event by sending an authenticated DELETE with no body to its like URI.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

class EventLikeDeleteRequest internal constructor(calendarId: Long, eventId: String) : AuthenticatedApiCall(
    HttpMethod.DELETE,
    ApiUrls.getEventLikeURI(calendarId, eventId),
    null
)
