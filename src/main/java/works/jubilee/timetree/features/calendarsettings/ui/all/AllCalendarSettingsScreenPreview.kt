/*
 * Renders AllCalendarSettingsScreen from a fixed state that has granted calendar permission and
 * three dummy calendars in each of the local, official and TimeTree groups. The state object only
 * gathers the values, and its fields are then passed one by one to the screen. The event callback
 * does nothing, so interacting with the screen changes no state.
 */
package works.jubilee.timetree.features.calendarsettings.ui.all

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.airbnb.mvrx.Success
import works.jubilee.timetree.publiccalendarrecommendlist.view.PermissionStatus
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.features.calendarsettings.composables.all.createDummyOSCalendar
import works.jubilee.timetree.features.calendarsettings.composables.all.createDummyCyraNix
import works.jubilee.timetree.features.calendarsettings.composables.all.createDummyTTCalendar
import works.jubilee.timetree.features.calendarsettings.presentation.all.AllCalendarSettingsContract
import works.jubilee.timetree.features.calendarsettings.presentation.all.CalendarPermissions

@Composable
internal fun AllCalendarSettingsScreenPreview() {
    // Each group of three is built with the flag true for the first two and false for the third,
    // so both values of that flag appear on screen. All local calendars sit under one account key.
    val state = AllCalendarSettingsContract.CalendarSettingsState(
        calendarPermissionStatus = PermissionStatus.Granted(CalendarPermissions.calendarPermissions.first()),
        localCalendars = Success(
            mapOf(
                "Google(dummy@gmail.com)" to listOf(
                    createDummyOSCalendar(1, Color.Red, true),
                    createDummyOSCalendar(2, Color.Blue, true),
                    createDummyOSCalendar(3, Color.Green, false)
                )
            )
        ),
        officialCalendars = Success(
            listOf(
                createDummyCyraNix(1, true),
                createDummyCyraNix(2, true),
                createDummyCyraNix(3, false)
            )
        ),
        timeTreeCalendars = Success(
            listOf(
                createDummyTTCalendar(1, true),
                createDummyTTCalendar(2, true),
                createDummyTTCalendar(3, false)
            )
        )
    )

    // The view type and authentication are fixed here rather than taken from the state. The
    // trailing lambda receives the screen's events and ignores them.
    AllCalendarSettingsScreen(
        timeTreeCalendars = state.timeTreeCalendars,
        officialCalendars = state.officialCalendars,
        localCalendars = state.localCalendars,
        userDefaultViewType = CalendarViewType.MONTHLY,
        isAuthenticated = true,
        showCalendarPermissionDialog = state.calendarPermissionStatus
    ) {
        // No-op
    }
}
