/*
 * POSTs a new event to its calendar's event URI, which uses only event.calendarId; the body comes
 * from EventRequestParams.createPostRequestParams with the silent flag and the optional position.
 */
package works.jubilee.timetree.net.request

import app.event.request.EventRequestParams
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

class CreateEventRequest(
    event: OvenEvent, silent: Boolean, position: Int?
) : ApiRequest(
    HttpMethod.POST,
    TimeTreeUrls.getEventURI(event.calendarId),
    EventRequestParams.createPostRequestParams(event, silent, position)
)
