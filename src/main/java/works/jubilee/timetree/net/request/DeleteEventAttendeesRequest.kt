/*
 * Sends a DELETE to the event-attendees URI and reports through the given ResponseListener by way
 * of ApiListenerRequest, which takes no parameters argument.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiListenerRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.ResponseListener
import works.jubilee.timetree.net.TimeTreeUrls

class DeleteEventAttendeesRequest(calendarId: Long, eventId: String, listener: ResponseListener) :
    ApiListenerRequest(
        HttpMethod.DELETE, TimeTreeUrls.getEventAttendeesAPI(calendarId, eventId), listener
    )
