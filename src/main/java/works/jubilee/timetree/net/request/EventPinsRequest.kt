/*
 * Sends a calendar's event pins as an authenticated PUT, with the body from toEventPinsParams,
 * which keeps only Event-type entries.
 */
package works.jubilee.timetree.net.request

import app.entity.EventPriorityPinEntity
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

internal class EventPinsRequest(calendarId: Long, events: List<EventPriorityPinEntity>) :
    AuthenticatedApiCall(HttpMethod.PUT, ApiUrls.getEventsPinsURI(calendarId), events.toEventPinsParams())
