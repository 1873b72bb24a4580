/*
 * PUTs an edited event to the URI built from its calendarId and id, whereas creation POSTs to the
 * calendar URI alone; the body comes from createPutRequestParams.
 */
package works.jubilee.timetree.net.request

import app.event.request.EventRequestParams
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

class UpdateEventRequest(
    event: OvenEvent, silent: Boolean, position: Int?
) : ApiRequest(
    HttpMethod.PUT,
    TimeTreeUrls.getEventURI(event.calendarId, event.id),
    EventRequestParams.createPutRequestParams(event, silent, position)
)
