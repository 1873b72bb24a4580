/*
 * Sends the same DELETE on the event-attendees URI as DeleteEventAttendeesRequest, but built on
 * ApiRequest with null parameters and no listener.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

class DeleteEventAttendeesWithoutListenerRequest(calendarId: Long, eventId: String) :
    ApiRequest(
        HttpMethod.DELETE,
        TimeTreeUrls.getEventAttendeesAPI(calendarId, eventId),
        null
    )
