/*
 * Builds a GET request to a calendar's events activities URI, sending the caller's since value as
 * its only parameter.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.TimeTreeUrls

class EventsActivitiesRequest(calendarId: Long, since: Long) :
    ApiRequest(HttpMethod.GET, TimeTreeUrls.getEventsActivitiesURI(calendarId), RequestParams().setParam("since", since))
