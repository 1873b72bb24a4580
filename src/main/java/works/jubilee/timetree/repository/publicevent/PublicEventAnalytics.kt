/*
 * Holds a public event's view, like and total event counts, read from one JSON object.
 */
package works.jubilee.timetree.repository.publicevent

import org.json.JSONException
import org.json.JSONObject

class PublicEventAnalytics {

    val id: Long
    val pvCount: Int
    val likeCount: Int
    val totalEventCount: Int

    /**
     * Each of the four keys is required; a missing or non-numeric value throws JSONException.
     */
    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) {
        id = jsonObject.getLong("public_event_id")
        pvCount = jsonObject.getInt("pv_count")
        likeCount = jsonObject.getInt("like_count")
        totalEventCount = jsonObject.getInt("total_event_count")
    }

}
