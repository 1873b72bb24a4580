/*
 * Sends a DELETE with null parameters to the event like URI that CreateEventLikeRequest POSTs to.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

class DeleteEventLikeRequest(calendarId: Long, eventId: String) :
    ApiRequest(HttpMethod.DELETE, TimeTreeUrls.getEventLikeURI(calendarId, eventId), null)
