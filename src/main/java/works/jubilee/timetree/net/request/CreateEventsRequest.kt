/*
 * POSTs several events at once to a calendar's events URI, with the body built from the whole list
 * by EventRequestParams.createEventsParams.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

class CreateEventsRequest(
    calendarId: Long,
    ovenEvents: List<OvenEvent>
) : ApiRequest(
    HttpMethod.POST,
    TimeTreeUrls.getEventsURI(calendarId),
    EventRequestParams.createEventsParams(ovenEvents)
)
