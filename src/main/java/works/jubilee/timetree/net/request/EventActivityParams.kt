/*
 * Builds id, attachment and silent params. The attachment string is parsed into a JSONObject,
 * which throws JSONException on invalid JSON.
 */
package works.jubilee.timetree.net.request

import org.json.JSONObject
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.net.JsonParams

internal fun buildParams(activity: OvenEventActivity, silent: Boolean): JsonParams =
    JsonParams().apply {
        put("id", activity.id)
        put("attachment", JSONObject(activity.attachment))
        put("silent", silent)
    }
