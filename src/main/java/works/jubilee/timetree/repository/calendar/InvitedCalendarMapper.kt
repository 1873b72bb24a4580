/*
 * Builds an InvitedCalendar from an invitation response: the calendar object plus an optional
 * invitee user.
 */
package works.jubilee.timetree.repository.calendar

import org.json.JSONObject
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenCalendar

/**
 * Data -> InvitedCalendar
 */
object InvitedCalendarMapper : (JSONObject) -> InvitedCalendar {

    override fun invoke(response: JSONObject): InvitedCalendar {
        val calendar = OvenCalendar(response.getJSONObject("calendar"), true)
        // isNull is true for both a missing key and an explicit JSON null, so either case gives a
        // null invitee rather than an exception.
        val inviteeUser = if (!response.isNull("invitee_user")) {
            CalendarUser(response.getJSONObject("invitee_user"))
        } else {
            null
        }
        return InvitedCalendar(calendar, inviteeUser)
    }
}
