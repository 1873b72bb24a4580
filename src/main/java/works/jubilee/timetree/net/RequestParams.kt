/*
 * Extends JSONObject with chainable setters that map Kotlin values to JSON, logging a
 * JSONException instead of throwing it.
 */
package works.jubilee.timetree.net

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class RequestParams: JSONObject() {
    fun setParam(
            key: String,
            value: Any?): RequestParams {
        try {
            // A Collection becomes a JSONArray and recurses into the JSONArray case, so an empty
            // list is stored as JSON NULL, not an empty array.
            when (value) {
                null -> put(key, NULL)
                is Collection<*> -> setParam(key, JSONArray(value))
                is JSONArray -> {
                    if (value.length() == 0) {
                        put(key, NULL)
                    } else {
                        put(key, value)
                    }
                }
                else -> put(key, value)
            }
        } catch (e: JSONException) {
            Timber.e(e)
        }
        return this
    }

    fun setParamIfNotNull(
            key: String,
            value: Any?): RequestParams {
        // Skips null instead of storing NULL, so the key stays absent.
        if (value != null) {
            setParam(key, value)
        }
        return this
    }
}
