/*
 * Converts one authorized-application JSON object into an AuthorizedOAuthApp.
 */
package app.oauth

import app.json.optStringOrNull
import org.json.JSONObject

object AuthorizedAppJsonMapper {

    fun fromJson(json: JSONObject): AuthorizedOAuthApp {
        // The get calls throw JSONException when id, name or connect_listed is missing or
        // mistyped; only icon_url goes through optStringOrNull and can end up null.
        val id = json.getLong("id")
        val name = json.getString("name")
        val iconUrl = json.optStringOrNull("icon_url")
        val connectListed = json.getBoolean("connect_listed")

        return AuthorizedOAuthApp(
            id = id,
            name = name,
            iconUrl = iconUrl,
            connectListed = connectListed
        )
    }
}
