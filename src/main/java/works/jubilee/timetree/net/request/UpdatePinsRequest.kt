/*
 * Sends a PUT to a calendar's pins URI whose body is built by buildPinsParams, so only Event-type
 * entries are included.
 */
package works.jubilee.timetree.net.request

import app.entity.EventPriorityPinEntity
import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

class UpdatePinsRequest(calendarId: Long, events: List<EventPriorityPinEntity>) : ApiRequest(
    HttpMethod.PUT,
    TimeTreeUrls.getEventsPinsURI(calendarId),
    buildPinsParams(events)
)
