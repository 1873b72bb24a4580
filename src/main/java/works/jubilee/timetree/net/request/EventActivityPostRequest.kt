/*
 * Authenticated POST that creates an event activity. The URI omits an activity id, and the body
 * comes from activity.buildParams with the silent flag.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

class EventActivityPostRequest(activity: OvenEventActivity, silent: Boolean) : AuthenticatedApiCall(
        HttpMethod.POST,
        ApiUrls.getEventActivityURI(activity.calendarId.toLong(), activity.eventId),
        activity.buildParams(silent)
)
