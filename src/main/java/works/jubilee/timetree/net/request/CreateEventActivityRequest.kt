/*
 * Builds a POST request that creates an event activity under its calendar and event, with a body
 * from EventActivityBodyBuilder that includes the silent flag.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

class CreateEventActivityRequest(
    activity: OvenEventActivity,
    silent: Boolean
) : ApiRequest(
    HttpMethod.POST,
    TimeTreeUrls.getEventActivityURI(activity.calendarId.toLong(), activity.eventId),
    EventActivityBodyBuilder.buildEventActivityBody(activity, silent)
)
