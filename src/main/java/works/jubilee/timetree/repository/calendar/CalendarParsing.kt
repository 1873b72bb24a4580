/*
 * Reads the "calendars" array from a JSON object and builds one OvenCalendar per element, keeping
 * the array's order.
 */
package works.jubilee.timetree.repository.calendar

import org.json.JSONObject
import works.jubilee.timetree.db.OvenCalendar

internal fun JSONObject.parseCalendars(): List<OvenCalendar> {
    val jsonArray = getJSONArray("calendars")

    return (0 until jsonArray.length())
        .map { index -> OvenCalendar(jsonArray.getJSONObject(index)) }
}
