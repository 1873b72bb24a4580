/*
 * Builds a CalendarUser from the response's "calendar_user_profile" object, throwing JSONException
 * when that key is absent.
 */
package works.jubilee.timetree.repository.calendaruser

import works.jubilee.timetree.db.CalendarUser
import org.json.JSONObject

internal object ProfileUpdateParser : (JSONObject) -> CalendarUser {
    override fun invoke(result: JSONObject): CalendarUser {
        return CalendarUser(result.getJSONObject("calendar_user_profile"))
    }
}
