/*
 * Builds a PUT request for one event activity, addressed by calendar, event and activity id. The
 * body is the id and raw attachment.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

class UpdateEventActivityRequest(
    activity: OvenEventActivity
) : ApiRequest(
    HttpMethod.PUT,
    TimeTreeUrls.getEventActivityURI(activity.calendarId.toLong(), activity.eventId, activity.id),
    EventActivityUpdateBodyBuilder.buildEventActivityUpdateBody(activity)
)
