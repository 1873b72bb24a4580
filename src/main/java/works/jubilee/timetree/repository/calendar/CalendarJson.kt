/*
 * Builds one OvenCalendar for each object in the "calendars" array, in array order. A missing key
 * or a non-object entry throws JSONException.
 */
package works.jubilee.timetree.repository.calendar

import org.json.JSONObject
import works.jubilee.timetree.db.OvenCalendar

fun JSONObject.parseCalendars(): List<OvenCalendar> {
  val jsonCalendars = getJSONArray("calendars")
  val calendars: MutableList<OvenCalendar> = ArrayList()
  for (j in 0 until jsonCalendars.length()) {
    val jsonCalendar = jsonCalendars.getJSONObject(j)
    calendars.add(OvenCalendar(jsonCalendar))
  }
  return calendars
}
