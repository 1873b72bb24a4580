/*
 * Returns a handler that passes the new switch state, together with the calendar id, to the
 * settings actions to toggle the custom profile.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsActions

internal fun ToggleCustomProfileAction(
    viewCallback: SingleCalendarSettingsActions?,
    calendarId: Long,
) = { enabled: Boolean ->
    viewCallback?.toggleCustomProfile(calendarId, enabled)
}
