/*
 * Authenticated DELETE of a single event activity, sent with no body.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

class EventActivityDeleteRequest(activity: OvenEventActivity) : AuthenticatedApiCall(
        HttpMethod.DELETE,
        ApiUrls.getEventActivityURI(
                calendarId = activity.calendarId.toLong(),
                eventId = activity.eventId,
                activityId = activity.id
        ),
        null
)
