/*
 * Maps a calendar update response to an OvenCalendar built from its calendar object, throwing
 * JSONException if absent.
 */
package works.jubilee.timetree.repository.calendar

import org.json.JSONObject
import works.jubilee.timetree.db.OvenCalendar

/**
 * Data -> OvenCalendar
 */
internal object PutCalendarMapper : (JSONObject) -> OvenCalendar {

    override fun invoke(it: JSONObject): OvenCalendar {
        return OvenCalendar(it.getJSONObject("calendar"))
    }
}
