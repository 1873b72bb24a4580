/*
 * Reads a profile response into a CalendarUser built from its "calendar_user_profile" object; a
 * missing key throws JSONException.
 */
package works.jubilee.timetree.repository.calendaruser

import works.jubilee.timetree.db.CalendarUser
import org.json.JSONObject

internal object UserProfileParser : (JSONObject) -> CalendarUser {
    override fun invoke(response: JSONObject): CalendarUser {
        return CalendarUser(response.getJSONObject("calendar_user_profile"))
    }
}
