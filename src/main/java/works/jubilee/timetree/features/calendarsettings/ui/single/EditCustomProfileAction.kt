/*
 * Returns a click handler that asks the settings actions to edit this calendar's custom profile,
 * and does nothing without actions.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsActions

internal fun EditCustomProfileAction(
    viewCallback: SingleCalendarSettingsActions?,
    calendarId: Long,
) = {
    viewCallback?.editCustomProfile(calendarId)
}
