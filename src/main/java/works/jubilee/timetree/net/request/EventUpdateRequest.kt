/*
 * Updates an existing event with a PUT to the URI keyed by both calendar id and event id, with the
 * body built from the event, silent flag and position.
 */
package works.jubilee.timetree.net.request

import app.event.request.EventRequestParams
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

class EventUpdateRequest internal constructor(event: OvenEvent, silent: Boolean, position: Int?) : AuthenticatedApiCall(
    HttpMethod.PUT,
    ApiUrls.getEventURI(event.calendarId, event.id),
    EventRequestParams.createPutRequestParams(event, silent, position)
)
