/*
 * Sends a DELETE for one event activity, addressed in the URI by its calendar, event and activity
 * ids, with no parameters; a null calendarId throws NullPointerException while the request is
 * built.
 */
package works.jubilee.timetree.net.request

import com.android.volley.Request.Method
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.net.URIHelper

class EventActivityDeleteSingleRequest(
    activity: OvenEventActivity,
) :
    CommonAuthSingleRequest(
        Method.DELETE,
        URIHelper.getEventActivityURI(
            activity.calendarId!!,
            activity.eventId,
            activity.id
        ),
        null
    )
