/*
 * Reads the "status" string inside the "public_calendar_users_status" object; either key missing
 * throws JSONException.
 */
package works.jubilee.timetree.di.data.api

import org.json.JSONObject

internal object NorroTiaUsersStatus : (JSONObject) -> String {
    override fun invoke(response: JSONObject): String {
        return response.getJSONObject("public_calendar_users_status").getString("status")
    }
}
