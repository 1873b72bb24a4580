/*
 * Maps the deletion_reasons object of a response to LeaveReason items, with each key as rawValue
 * and its string value as title.
 */
package works.jubilee.timetree.net.request

import org.json.JSONObject

internal fun JSONObject.toLeaveReasons(): List<LeaveReason> {
    return buildList {
        // If the object is absent, the list comes back empty, and keys whose value is blank are
        // skipped.
        optJSONObject("deletion_reasons")?.let { reasons ->
            reasons.keys().forEach { key ->
                reasons.optString(key).takeIf { it.isNotBlank() }?.let { value ->
                    add(LeaveReason(rawValue = key, title = value))
                }
            }
        }
    }
}
