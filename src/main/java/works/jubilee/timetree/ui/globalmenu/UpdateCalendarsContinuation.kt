/*
 * Extension that gives the fragment's adapter the new calendar list, then sets the header label
 * text from a string resource.
 */
package works.jubilee.timetree.ui.globalmenu

import app.resources4.StringResources
import works.jubilee.timetree.db.OvenCalendar

internal fun GlobalMenuCalendarFragment.updateCalendars(ovenCalendars: List<OvenCalendar>) {
  calendarListAdapter.updateCalendars(ovenCalendars)
  binding.dummyHeader.label.text = getString(StringResources.global_menu_calendar_list_header)
}
