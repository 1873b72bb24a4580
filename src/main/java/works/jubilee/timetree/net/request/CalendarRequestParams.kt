package works.jubilee.timetree.net.request

import works.jubilee.timetree.db.OvenCalendar

internal object CalendarRequestParams {
    /**
     * Null fields are left out of the map, while empty strings are still sent.
     */
    fun createCalendarParams(calendar: OvenCalendar) =
        buildMap<String, String> {
            putIfNotNull("name", calendar.name)
            putIfNotNull("badge", calendar.badge)
            putIfNotNull("purpose", calendar.purpose)
        }
}

private fun MutableMap<String, String>.putIfNotNull(key: String, value: String?) {
    value?.let { this[key] = it }
}
