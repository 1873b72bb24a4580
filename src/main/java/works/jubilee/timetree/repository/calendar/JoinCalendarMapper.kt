/*
 * Parses the calendar object of a join response into an OvenCalendar; a missing key throws
 * JSONException.
 */
package works.jubilee.timetree.repository.calendar

import org.json.JSONObject
import works.jubilee.timetree.db.OvenCalendar

/**
 * Data -> OvenCalendar
 */
internal object JoinCalendarMapper : (JSONObject) -> OvenCalendar {
    override fun invoke(response: JSONObject): OvenCalendar {
        return OvenCalendar(response.getJSONObject("calendar"))
    }
}
