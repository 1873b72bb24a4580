/*
 * Builds the string maps sent by calendar multipart requests: a short one for creation and a
 * fuller one for updates. Both maps are filled through putIfNotNull, so a null value either falls
 * back to a given default or leaves its key out of the map.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.db.OvenCalendar

internal object CalendarRequestParams {
    fun createCalendarParams(calendar: OvenCalendar) =
        buildMap<String, String> {
            putIfNotNull("name", calendar.name)
            putIfNotNull("badge", calendar.badge)
            putIfNotNull("purpose", calendar.purpose)
        }
}

// Puts the value, or the fallback when the value is null; skips the key if both are null.
private fun MutableMap<String, String>.putIfNotNull(key: String, value: String?, default: String? = null) {
    val _value = value ?: default
    _value?.let { put(key, it) }
}

internal fun toRequestMap(calendar: OvenCalendar): Map<String, String> = buildMap {
    putIfNotNull("name", calendar.name)
    // Badge, notify time and timezone fall back to an empty string, so these keys are sent even
    // when null; name and purpose are dropped instead.
    putIfNotNull("badge", calendar.badge, "")
    putIfNotNull("push_alert", calendar.pushAlert.toString())
    putIfNotNull("alert_filter_attendee", calendar.alertFilterAttendee.toString())
    putIfNotNull("purpose", calendar.purpose)
    // The safe call turns a null profileFlag into a null value, so the key is left out rather than
    // sent as text.
    putIfNotNull("profile_flag", calendar.profileFlag?.toString())
    putIfNotNull("notify_local_time", calendar.summarizedPushNotificationLocalTime, "")
    putIfNotNull("timezone", calendar.summarizedPushNotificationTimezone, "")
}
