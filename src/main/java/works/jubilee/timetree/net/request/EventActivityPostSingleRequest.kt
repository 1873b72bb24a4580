/*
 * POSTs a new event activity to the event's activity URI, which is built from the calendar and
 * event ids only; the activity id, the attachment as a JSON object and the silent flag go in the
 * parameters.
 */
package works.jubilee.timetree.net.request

import com.android.volley.Request.Method
import org.json.JSONException
import org.json.JSONObject

import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.URIHelper

class EventActivityPostSingleRequest @Throws(JSONException::class) constructor(
    activity: OvenEventActivity,
    silent: Boolean,
) :
    CommonAuthSingleRequest(
        Method.POST,
        URIHelper.getEventActivityURI(activity.calendarId!!, activity.eventId),
        createEventActivityPostParams(activity, silent)
    )

@Throws(JSONException::class)
private fun createEventActivityPostParams(
    activity: OvenEventActivity,
    silent: Boolean,
): RequestParams? {
    val params = RequestParams()
    params.put("id", activity.id)
    /**
     * Wrapping the attachment in a JSONObject may throw JSONException, which escapes the request
     * constructor.
     */
    params.put("attachment", JSONObject(activity.attachment))
    params.put("silent", silent)

    return params
}
