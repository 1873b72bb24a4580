/*
 * Renders AllCalendarSettingsScreen with every calendar group empty and calendar permission
 * denied, wired the same way as the populated preview.
 */
package works.jubilee.timetree.features.calendarsettings.ui.all

import androidx.compose.runtime.Composable
import com.airbnb.mvrx.Success
import works.jubilee.timetree.publiccalendarrecommendlist.view.PermissionStatus
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.features.calendarsettings.presentation.all.AllCalendarSettingsContract
import works.jubilee.timetree.features.calendarsettings.presentation.all.CalendarPermissions

/**
 * Preview when no calendars/accounts are available.
 */
@Composable
internal fun EmptyScreenPreview() {
    // Each group is wrapped in Success with an empty collection, so the screen sees
    // loaded-but-empty data rather than a loading or failed state. The denied status uses the
    // first entry of calendarPermissions.
    val state = AllCalendarSettingsContract.CalendarSettingsState(
        calendarPermissionStatus = PermissionStatus.Denied(CalendarPermissions.calendarPermissions.first()),
        localCalendars = Success(
            emptyMap()
        ),
        officialCalendars = Success(
            emptyList()
        ),
        timeTreeCalendars = Success(
            emptyList()
        )
    )

    // The empty trailing lambda drops every event, so nothing reacts to taps.
    AllCalendarSettingsScreen(
        timeTreeCalendars = state.timeTreeCalendars,
        officialCalendars = state.officialCalendars,
        localCalendars = state.localCalendars,
        userDefaultViewType = CalendarViewType.MONTHLY,
        isAuthenticated = true,
        showCalendarPermissionDialog = state.calendarPermissionStatus
    ) {
    }
}
