/*
 * Returns the "url" field; org.json throws JSONException when it is absent.
 */
package works.jubilee.timetree.di.data.api

import org.json.JSONObject

internal object UrlString : (JSONObject) -> String {
    override fun invoke(response: JSONObject): String {
        return response.getString("url")
    }
}
