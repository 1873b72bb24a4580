/*
 * Returns a handler that forwards the chosen calendar view type to the settings actions; when the
 * actions are null, the choice is dropped.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsActions

internal fun SelectCalendarTypeAction(
    viewCallback: SingleCalendarSettingsActions?,
): (CalendarViewType) -> Unit = {
    viewCallback?.selectCalendarType(it)
}
