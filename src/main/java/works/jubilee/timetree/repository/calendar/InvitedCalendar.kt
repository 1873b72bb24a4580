/*
 * Holds an invited calendar together with its inviter, who may be absent.
 */
package works.jubilee.timetree.repository.calendar

import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenCalendar

data class InvitedCalendar(val calendar: OvenCalendar, val inviter: CalendarUser?) {
  /**
   * Prints only the two names; a missing inviter shows as null.
   */
  override fun toString(): String =
    "InvitedCalendar[calendarName=${calendar.name}, inviterName=${inviter?.name}]"
}
