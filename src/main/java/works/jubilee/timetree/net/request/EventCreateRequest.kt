/*
 * Posts a new event to its calendar's event URI, with the body built from the event, the silent
 * flag and an optional position.
 */
package works.jubilee.timetree.net.request

import app.event.request.EventRequestParams
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

class EventCreateRequest(event: OvenEvent, silent: Boolean, position: Int?) : AuthenticatedApiCall(
    HttpMethod.POST,
    ApiUrls.getEventURI(event.calendarId),
    EventRequestParams.createPostRequestParams(event, silent, position)
)
