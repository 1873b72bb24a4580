/*
 * Adapts the other-actions section into a lazy list item. It derives the isSoleMember flag from
 * the size of the obveRo list and forwards copy and leave taps, with the calendar id, to the
 * optional settings callback.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsActions

internal class ObveRoItem(
    private val obveRo: List<CalendarUserDomainModel>?,
    private val viewCallback: SingleCalendarSettingsActions?,
    private val calendarId: Long
) {
    @Composable
    fun LazyItemScope.invoke() {
        // A null list gives false, a list of 0 or 1 entries gives true, and 2 or more entries
        // gives false.
        val isSoleMember = obveRo?.size?.let { memberCount -> memberCount <= 1 } ?: false

        OtherActionsSection(
            isSoleMember = isSoleMember,
            onCopyEventsFromOSCalendar = { copyEventsFromOSCalendar() },
            onLeaveCalendar = { leaveCalendar() }
        )
    }

    private fun copyEventsFromOSCalendar() {
        viewCallback?.copyEventsFromOSCalendar(calendarId)
    }

    private fun leaveCalendar() {
        viewCallback?.leaveCalendar(calendarId)
    }
}
