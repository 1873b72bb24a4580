/*
 * Renders the all-calendar-settings container for the case where every calendar source has loaded
 * but holds nothing and calendar permission is denied. A ViewModel State is built from fixed
 * values. Its fields are then passed to AllCalendarSettingsContainer along with constant flags and
 * a no-op new-calendar callback.
 */
package works.jubilee.timetree.features.calendarsettings.ui.all

import androidx.compose.runtime.Composable
import bc.CalendarPermissionStatus
import com.airbnb.mvrx.Success
import works.jubilee.timetree.data.state.CalendarType
import works.jubilee.timetree.features.calendarsettings.presentation.all.CalendarPermissionRequests
import works.jubilee.timetree.features.calendarsettings.presentation.all.CalendarSettingsViewModel

@Composable
fun CalendarContainerPreviewEmpty() {
    // The denied status wraps the first entry of calendarPermissions; first() throws if that list
    // is empty.
    val state = CalendarSettingsViewModel.State(
        calendarPermissionStatus = CalendarPermissionStatus.Denied(CalendarPermissionRequests.calendarPermissions.first()),
        localCalendars = Success(emptyMap()),
        officialCalendars = Success(emptyList()),
        timeTreeCalendars = Success(emptyList()),
    )
    AllCalendarSettingsContainer(
        timeTreeCalendars = state.timeTreeCalendars,
        officialCalendars = state.officialCalendars,
        localCalendars = state.localCalendars,
        initialCalendarType = CalendarType.MONTHLY,
        isFullRefresh = true,
        calendarPermissionStatus = state.calendarPermissionStatus,
        hasContentPadding = true,
        fetchCalendarError = true,
        onClickNewCalendar = { },
    )
}
