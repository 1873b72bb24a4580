/*
 * Builds a bodiless DELETE request for one event activity; its URI adds the activity id after the
 * calendar and event ids.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

class DeleteEventActivityRequest(activity: OvenEventActivity) : ApiRequest(
    HttpMethod.DELETE,
    TimeTreeUrls.getEventActivityURI(
        activity.calendarId.toLong(),
        activity.eventId,
        activity.id
    ),
    null
)
