/*
 * Wraps the parseCalendars extension on JSONObject as a function object that Single.map can take.
 */
package works.jubilee.timetree.repository.calendar

import org.json.JSONObject
import works.jubilee.timetree.db.OvenCalendar

/**
 * Data -> List<OvenCalendar>
 */
object CalendarListMapper : (JSONObject) -> List<OvenCalendar> {

    override fun invoke(it: JSONObject): List<OvenCalendar> {
        return it.parseCalendars()
    }
}
