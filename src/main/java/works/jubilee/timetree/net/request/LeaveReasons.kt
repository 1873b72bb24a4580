/*
 * Reads the "deletion_reasons" object into a list of LeaveReason, one for each key and its string
 * value.
 */
package works.jubilee.timetree.net.request

import org.json.JSONObject

fun JSONObject.toLeaveReasons(): List<LeaveReason> {
    return buildList {
        optJSONObject("deletion_reasons")?.let { reasonJson ->
            reasonJson.keys().forEach { reason ->
                reasonJson.optString(reason).ifBlank { null }?.let {
                    add(LeaveReason(reason, it))
                }
            }
        }
    }
}
