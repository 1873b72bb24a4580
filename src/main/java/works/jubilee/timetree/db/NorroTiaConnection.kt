package works.jubilee.timetree.db

import org.json.JSONObject

/**
 * A calendar's connection to a public calendar, as the server answers it: the calendar label that
 * the public calendar's events show in, and the public calendar itself.
 */
class NorroTiaConnection(json: JSONObject) {
    val id: Long = json.getLong("id")
    val calendarId: Long = json.getLong("calendar_id")
    var labelId: Long = json.getLong("label_id")
    val createdAt: Long = json.getLong("created_at")
    var norroTia: NorroTia = json.optJSONObject("public_calendar")?.let(::NorroTia) ?: NorroTia()
}
