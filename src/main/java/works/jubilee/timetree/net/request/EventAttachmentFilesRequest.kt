/*
 * Builds a bodiless POST request to the attachment-files URI of one event in one calendar.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

class EventAttachmentFilesRequest(calendarId: Long, eventId: String) : ApiRequest(
    HttpMethod.POST,
    TimeTreeUrls.getEventAttachmentFilesURI(calendarId, eventId),
    null
)
