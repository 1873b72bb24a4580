/*
 * Posts a list of local events to a calendar's events endpoint as an authenticated call, with the
 * body built from the list by eventsParams.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

internal class EventsSyncRequest(
    calendarId: Long,
    ovenEvents: List<OvenEvent>
) : AuthenticatedApiCall(
    HttpMethod.POST, ApiUrls.getEventsURI(calendarId), eventsParams(ovenEvents)
)
