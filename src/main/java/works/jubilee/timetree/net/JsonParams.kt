/*
 * Extends JSONObject with chainable setters that normalize values: null becomes NULL, collections
 * become JSONArray, and an empty JSONArray is stored as NULL.
 */
package works.jubilee.timetree.net

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class JsonParams : JSONObject() {
    fun setParam(key: String, value: Any?): JsonParams {
        try {
            if (value == null) {
                put(key, NULL)
            } else if (value is Collection<*>) {
                // The recursive call sends the converted list through the JSONArray branch, so an
                // empty list is also stored as NULL.
                setParam(key, JSONArray(value))
            } else if (value is JSONArray) {
                if (value.length() == 0) {
                    put(key, NULL)
                } else {
                    put(key, value)
                }
            } else {
                put(key, value)
            }
        } catch (e: JSONException) {
            Timber.e(e)
        }
        return this
    }

    /**
     * Skips null, so the key is left absent.
     */
    fun setParamIfNotNull(key: String, value: Any?): JsonParams {
        if (value != null) {
            setParam(key, value)
        }
        return this
    }
}
