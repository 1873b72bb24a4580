/*
 * PUTs an event activity to a URI naming its calendar, event and activity ids, with the id and
 * attachment as parameters.
 */
package works.jubilee.timetree.net.request

import com.android.volley.Request.Method
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.URIHelper

class EventActivityPutSingleRequest(
    activity: OvenEventActivity,
) :
    CommonAuthSingleRequest(
        Method.PUT,
        URIHelper.getEventActivityURI(
            activity.calendarId!!,
            activity.eventId,
            activity.id
        ),
        createEventActivityPutParams(activity)
    )

private fun createEventActivityPutParams(activity: OvenEventActivity): RequestParams? {
    val params = RequestParams()
    params.put("id", activity.id)
    /**
     * Unlike the POST, the attachment is put as it is and is not wrapped in a JSONObject.
     */
    params.put("attachment", activity.attachment)

    return params
}
