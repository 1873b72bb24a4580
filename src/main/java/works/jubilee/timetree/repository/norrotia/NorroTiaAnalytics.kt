/*
 * Reads a calendar id, page view count and subscription count from JSON; a missing key throws
 * JSONException.
 */
package works.jubilee.timetree.repository.norrotia

import org.json.JSONObject

class NorroTiaAnalytics(jsonObject: JSONObject) {
    val id: Long = jsonObject.getLong("public_calendar_id")
    val pvCount: Int = jsonObject.getInt("pv_count")
    val subscriptionCount: Int = jsonObject.getInt("subscription_count")
}
