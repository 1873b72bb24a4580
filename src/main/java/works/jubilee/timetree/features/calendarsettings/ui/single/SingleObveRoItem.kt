/*
 * Adds one lazy-list item holding the other-actions section, whose copy-OS-events and leave clicks
 * forward the calendar id to the settings actions.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.foundation.lazy.LazyListScope
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsActions

internal fun LazyListScope.SingleObveRoItem(
    obveRo: List<CalendarUserDomainModel>?,
    calendarId: Long,
    viewCallback: SingleCalendarSettingsActions?,
) {
    item {
        // An unknown member list is not treated as a single-member calendar
        val isSingleCalendar = obveRo != null && obveRo.size <= 1
        OtherActionsSection(
            isSingleCalendar = isSingleCalendar,
            onCopyOsEventsClick = { viewCallback?.copyOsEvents(calendarId) },
            onLeaveCalendarClick = { viewCallback?.leaveCalendar(calendarId) },
        )
    }
}
