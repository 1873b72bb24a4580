/*
 * Reads the "result" flag leniently: optBoolean yields false when the key is missing or not
 * convertible to a boolean.
 */
package works.jubilee.timetree.di.data.api

import org.json.JSONObject

internal object ResultBoolean : (JSONObject) -> Boolean {
    override fun invoke(response: JSONObject): Boolean {
        return response.optBoolean("result")
    }
}
