package works.jubilee.timetree.ui.globalmenu

import app.resource2.StringResourceIds
import works.jubilee.timetree.db.OvenCalendar

/**
 * Hands the new list to the adapter, then resets the header label.
 */
internal fun GlobalMenuCalendarFragment.updateCalendars(ovenCalendars: List<OvenCalendar>) {
  calendarListAdapter.updateCalendars(ovenCalendars)
  binding.dummyHeader.label.text = getString(StringResourceIds.global_menu_calendar_list_header)
}
