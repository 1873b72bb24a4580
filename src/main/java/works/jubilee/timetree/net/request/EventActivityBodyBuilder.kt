/*
 * Builds the JSON params for creating an event activity: its id, its attachment wrapped in a
 * JSONObject, and the silent flag.
 */
package works.jubilee.timetree.net.request

import org.json.JSONObject
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.net.RequestParams

object EventActivityBodyBuilder {
    fun buildEventActivityBody(
        activity: OvenEventActivity,
        silent: Boolean
    ): RequestParams {
        val params = RequestParams()
        params.put("id", activity.id)
        params.put("attachment", JSONObject(activity.attachment))
        params.put("silent", silent)
        return params
    }
}
