/*
 * Builds an immutable push notification model from a push data map. Most fields come from a JSON
 * string stored under the "extra" key, keyed by short codes. Only the alert flag is read from the
 * top-level map, and absent optional fields fall back to defaults or null.
 */
package works.jubilee.timetree.application.push

import android.net.Uri
import app.json.optStringOrNull
import org.json.JSONObject
import works.jubilee.timetree.type.MicroTimestamp

data class PushMessage(
    val title: String,
    val message: String,
    val protocolVersion: Int,
    val pushType: PushEventType,
    val userId: Long,
    val calendarId: Long,
    val eventId: String,
    val norroTiaId: Long,
    val publicEventId: Long,
    val channelId: Long,
    val pushAlert: Boolean,
    val chatMessageTimestamp: MicroTimestamp?,
    val giftLandingUrl: Uri?
) {
    companion object {
        // The payload fields live in the JSON held by the "extra" entry.
        @JvmStatic
        fun parse(appName: String, data: Map<String, String>): PushMessage {
            val json = JSONObject(data.getOrDefault("extra", "{}"))
            // Unlike the fields below, "v" and "t" are required: getInt throws JSONException if
            // either is missing or non-numeric, so a map without "extra" also fails here.
            val protocolVersion = json.getInt("v")
            val pushType = PushEventType.get(json.getInt("t"))
            // optLong yields 0 when a key is absent or not a number, so 0 marks a missing id.
            val userId = json.optLong("u", 0)
            val calendarId = json.optLong("c", 0)
            val eventId = json.optString("e")
            val norroTiaId = json.optLong("pc")
            val publicEventId = json.optLong("pe")
            val channelId = json.optLong("ch")
            // The app name stands in for a missing title, and a missing body becomes an empty
            // string.
            val title = json.optString("title", appName)
            val message = json.optString("body")
            // Only the exact string "true" turns alerts on; a missing entry or any other casing
            // gives false.
            val pushAlert = "true" == data["push_alert"]
            return PushMessage(
                title,
                message,
                protocolVersion,
                pushType,
                userId,
                calendarId,
                eventId,
                norroTiaId,
                publicEventId,
                channelId,
                pushAlert,
                json.optStringOrNull("m")?.let { MicroTimestamp.parse(it) },
                json.optStringOrNull("gift_landing_url")?.let { Uri.parse(it) }
            )
        }
    }
}
