/*
 * Authenticated GET of a calendar's event activities, sending the since value as its only
 * parameter.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.JsonParams

class EventActivitiesGetRequest(calendarId: Long, since: Long) : AuthenticatedApiCall(
        HttpMethod.GET,
        ApiUrls.getEventsActivitiesURI(calendarId),
        JsonParams().apply {
            setParam("since", since)
        })
