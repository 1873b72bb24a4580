package works.jubilee.timetree.core.net

import org.json.JSONObject

/**
 * Returns a [JSONObject] from the "params" field of this [JSONObject], or an empty one if that
 * field is missing.
 */
internal fun JSONObject.paramsOrEmpty(): JSONObject {
    // optJSONObject also gives null when "params" is not an object. The fallback is a new object,
    // not attached to this one.
    return optJSONObject("params") ?: JSONObject()
}
