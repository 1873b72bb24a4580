/*
 * POSTs to an event's like URI with no parameters; DeleteEventLikeRequest sends a DELETE to the
 * same URI.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

class CreateEventLikeRequest(calendarId: Long, eventId: String) :
    ApiRequest(
        HttpMethod.POST,
        TimeTreeUrls.getEventLikeURI(calendarId, eventId),
        null
    )
