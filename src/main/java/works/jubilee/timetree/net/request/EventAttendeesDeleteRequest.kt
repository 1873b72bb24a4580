package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

/**
 * イベント解除時に利用
 */
class EventAttendeesDeleteRequest(calendarId: Long, eventId: String) : AuthenticatedApiCall(
    HttpMethod.DELETE,
    ApiUrls.getEventAttendeesAPI(calendarId, eventId),
    null
)
