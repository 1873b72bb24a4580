/*
 * Fetches users for the activity's calendars and fills the attendee selection view with them.
 */
package works.jubilee.timetree.ui.searchevent

import works.jubilee.timetree.db.OvenCalendar

class AttendeeStateLoader internal constructor(
    private val activity: SearchEventActivity,
    private val view: SearchEventAttendeeSelectView,
    private val localUserId: Long,
    private val ovenCalendars: List<OvenCalendar>,
    private val eventCalendarId: Long
) {
  suspend fun load() {
    // Suspends while fetching; calendarIds and isMergedCalendar are read when load runs, not at
    // construction.
    val attendees = activity.getUsersFromCalendars(activity.calendarIds)
    view.set(localUserId, ovenCalendars, attendees, eventCalendarId, activity.isMergedCalendar)
  }
}
