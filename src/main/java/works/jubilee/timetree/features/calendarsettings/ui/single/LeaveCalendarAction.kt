/*
 * Binds a calendar id and an optional settings callback into a no-argument function that requests
 * leaving that calendar.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsActions

/**
 * A function to leave the single calendar
 */
private class LeaveCalendarAction(
  private val viewCallback: SingleCalendarSettingsActions?,
  private val calendarId: Long,
) : () -> Unit {
  override fun invoke() {
    // With a null callback, invoking does nothing.
    viewCallback?.leaveCalendar(calendarId)
  }
}
