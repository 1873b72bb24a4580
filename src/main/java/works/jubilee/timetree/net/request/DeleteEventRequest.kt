/*
 * Sends a DELETE to the URI built from both calendarId and eventId, with null parameters.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

class DeleteEventRequest(calendarId: Long, eventId: String) :
    ApiRequest(HttpMethod.DELETE, TimeTreeUrls.getEventURI(calendarId, eventId), null)
