/*
 * Represents one event row for the monthly app widget and converts it to and from a JSONObject
 * using snake_case keys. toJSONObject and fromJsonObject use the same key names, so an event
 * written by one can be read back by the other. The list extension merges events that share a
 * title, start and end when more than one calendar is involved.
 */
package works.jubilee.timetree.application.appwidget.monthly

import org.json.JSONException
import org.json.JSONObject

data class AppWidgetMonthlyEvent(
    val id: Long,
    val type: Int, // 1: oven, 2: local
    val calendarId: Long,
    val eventId: String,
    val title: String,
    val note: String,
    val startPosition: Int,
    val endPosition: Int,
    val startAt: Long,
    val endAt: Long,
    val allDay: Boolean,
    val color: Int,
    val userAttended: Boolean,
    val userName: String,
    val userBadge: String,
    val userColor: Int,
    val createdAt: Long,
    val isRepetitionSummary: Boolean,
) {
    fun isLocalEvent(): Boolean {
        return type == TYPE_LOCAL
    }

    fun isOvenEvent(): Boolean {
        return type == TYPE_OVEN
    }

    /**
     * Events with the same title, start and end get the same key whatever their calendar or id;
     * for example, title "Lunch" with startAt 100 and endAt 200 gives "Lunch-100-200".
     */
    fun repetitionId(): String = "$title-$startAt-$endAt"

    /**
     * Returns null instead of throwing if any put fails with a JSONException.
     */
    fun toJSONObject(): JSONObject? {
        return try {
            JSONObject().apply {
                put("id", id)
                put("type", type)
                put("calendar_id", calendarId)
                put("event_id", eventId)
                put("title", title)
                put("note", note)
                put("start_position", startPosition)
                put("end_position", endPosition)
                put("start_at", startAt)
                put("end_at", endAt)
                put("all_day", allDay)
                put("color", color)
                put("user_attended", userAttended)
                put("user_name", userName)
                put("user_badge", userBadge)
                put("user_color", userColor)
                put("created_at", createdAt)
                put("is_repetition_summary", isRepetitionSummary)
            }
        } catch (e: JSONException) {
            null
        }
    }

    companion object {
        const val TYPE_OVEN = 1
        const val TYPE_LOCAL = 2

        /**
         * The keys read with getX (id, type, calendar_id, event_id, title, start_position,
         * end_position, all_day, color) are required, and a missing or mistyped one makes the
         * whole result null. The optX keys fall back to an empty string, 0 or false.
         */
        fun fromJsonObject(jsonObject: JSONObject): AppWidgetMonthlyEvent? {
            return try {
                AppWidgetMonthlyEvent(
                    id = jsonObject.getLong("id"),
                    type = jsonObject.getInt("type"),
                    calendarId = jsonObject.getLong("calendar_id"),
                    eventId = jsonObject.getString("event_id"),
                    title = jsonObject.getString("title"),
                    note = jsonObject.optString("note"),
                    startPosition = jsonObject.getInt("start_position"),
                    endPosition = jsonObject.getInt("end_position"),
                    startAt = jsonObject.optLong("start_at", 0L),
                    endAt = jsonObject.optLong("end_at", 0L),
                    allDay = jsonObject.getBoolean("all_day"),
                    color = jsonObject.getInt("color"),
                    userAttended = jsonObject.optBoolean("user_attended", false),
                    userName = jsonObject.optString("user_name"),
                    userBadge = jsonObject.optString("user_badge"),
                    userColor = jsonObject.optInt("user_color", 0),
                    createdAt = jsonObject.optLong("created_at", 0L),
                    isRepetitionSummary = jsonObject.optBoolean("is_repetition_summary"),
                )
            } catch (e: Throwable) {
                null
            }
        }

        fun List<AppWidgetMonthlyEvent>.toNonRepetitionEvents(
            calendarCount: Int,
        ): List<AppWidgetMonthlyEvent> {
            // With fewer than two calendars, the list comes back unchanged.
            if (calendarCount < 2) return this
            // Events are grouped by repetitionId. A group of one keeps its event, and a larger
            // group is reduced to its first event, marked as a summary. Singles come before
            // summaries, so the input order is lost: [A-1-2, B-3-4, A-1-2] gives [B, A(summary)].
            val (repeatingEvents, nonRepeatingEvents) = this.groupBy {
                it.repetitionId()
            }.values.partition {
                it.size > 1
            }
            return (nonRepeatingEvents.map { it.first() } + repeatingEvents.map {
                it.first().copy(
                    isRepetitionSummary = true
                )
            })
        }
    }
}
