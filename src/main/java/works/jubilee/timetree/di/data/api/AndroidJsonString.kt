/*
 * Re-serializes the nested "android" object to a JSON string; a missing key throws JSONException.
 */
package works.jubilee.timetree.di.data.api

import org.json.JSONObject

internal object AndroidJsonString : (JSONObject) -> String {
    override fun invoke(response: JSONObject): String {
        return response.getJSONObject("android").toString()
    }
}
