/*
 * Describes a DELETE on one event's attendees endpoint built on ApiListenerRequest, passing the
 * required, non-null listener to the base class.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.ApiListenerRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.ResponseListener

class EventAttendeesDeleteWithListenerRequest(
    calendarId: Long,
    eventId: String,
    listener: ResponseListener
) : ApiListenerRequest(
    HttpMethod.DELETE,
    ApiUrls.getEventAttendeesAPI(calendarId, eventId),
    listener
)
