/*
 * POSTs to the event-attendees URI for one event in a calendar with null parameters; the DELETE
 * attendee requests use the same URI.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

class CreateEventAttendeesRequest(calendarId: Long, eventId: String) :
    ApiRequest(
        HttpMethod.POST,
        TimeTreeUrls.getEventAttendeesAPI(calendarId, eventId),
        null
    )
