/*
 * Writes an EventDayCount back to the JSON that fromJsonString reads, and derives its analytics
 * values. A null receiver gives null, an empty list or the None tag.
 */
package app.milestone

import app.analytics.AnalyticsEvent.EventCreateOk
import org.json.JSONArray
import org.json.JSONObject

private fun DayCountKind.toJsonValue(): String {
    return jsonValue
}

private fun List<CountReminder>.toJsonArray(): JSONArray {
    // Required reminders are dropped, so their null jsonValue is never written. For example,
    // [EveryScheduledDate, Every100days] becomes ["every_100_days"].
    return this
            .filter { !it.isRequired }
            .map { it.jsonValue }
            .fold(JSONArray()) { array, str -> array.put(str) }
}

fun EventDayCount?.toJsonString(): String? {
    if (this == null) {
        return null
    }
    val json = JSONObject()
    json.put("kind", kind.toJsonValue())
    json.put("interval", countReminders.toJsonArray())
    return json.toString()
}

fun EventDayCount?.toLogDayCountIntervalValue(): List<EventCreateOk.DayCountInterval> {
    return this?.countReminders?.mapNotNull { it.logValue } ?: emptyList()
}

fun EventDayCount?.toLogDayCountKindValue(): EventCreateOk.EventTag {
    return this?.kind?.logValue ?: EventCreateOk.EventTag.None
}
