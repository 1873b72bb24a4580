/*
 * Renders the all-calendar-settings container with sample data in every section and calendar
 * permission granted. A CalendarSettingsViewModel.State is assembled from
 * AllCalendarSettingsComposables factory calls. Its TimeTree, official and local calendar fields,
 * plus the permission status, are handed to AllCalendarSettingsContainer with fixed flags and a
 * no-op callback.
 */
package works.jubilee.timetree.features.calendarsettings.ui.all

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import bc.CalendarPermissionStatus
import com.airbnb.mvrx.Success
import works.jubilee.timetree.data.state.CalendarType
import works.jubilee.timetree.features.calendarsettings.composables.all.AllCalendarSettingsComposables
import works.jubilee.timetree.features.calendarsettings.presentation.all.CalendarPermissionRequests
import works.jubilee.timetree.features.calendarsettings.presentation.all.CalendarSettingsViewModel

@Composable
fun CalendarContainerPreviewWithCalendars() {
    // Each source is wrapped in Success so the container receives loaded data. Local calendars map
    // one account label to three entries from createDummyOSCalendar, each given an id, a Color and
    // a boolean. The official list uses createDummyCyraNix and the TimeTree list
    // createDummyTTCalendar, with ids 1 to 3. In every group the third entry gets false for its
    // boolean argument, so each mixes two true entries with one false.
    val state = CalendarSettingsViewModel.State(
        calendarPermissionStatus = CalendarPermissionStatus.Granted(CalendarPermissionRequests.calendarPermissions.first()),
        localCalendars = Success(
            mapOf(
                "Google(dummy@gmail.com)" to listOf(
                    AllCalendarSettingsComposables.createDummyOSCalendar(
                        1L,
                        Color.Red,
                        true,
                    ),
                    AllCalendarSettingsComposables.createDummyOSCalendar(
                        2L,
                        Color.Blue,
                        true,
                    ),
                    AllCalendarSettingsComposables.createDummyOSCalendar(
                        3L,
                        Color.Green,
                        false,
                    ),
                )
            )
        ),
        officialCalendars = Success(
            listOf(
                AllCalendarSettingsComposables.createDummyCyraNix(
                    1L,
                    true,
                ),
                AllCalendarSettingsComposables.createDummyCyraNix(
                    2L,
                    true,
                ),
                AllCalendarSettingsComposables.createDummyCyraNix(
                    3L,
                    false,
                ),
            )
        ),
        timeTreeCalendars = Success(
            listOf(
                AllCalendarSettingsComposables.createDummyTTCalendar(
                    1L,
                    true,
                ),
                AllCalendarSettingsComposables.createDummyTTCalendar(
                    2L,
                    true,
                ),
                AllCalendarSettingsComposables.createDummyTTCalendar(
                    3L,
                    false,
                ),
            )
        ),
    )
    // The arguments match the empty variant apart from the state, so the two differ only in
    // calendar data and permission status.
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
