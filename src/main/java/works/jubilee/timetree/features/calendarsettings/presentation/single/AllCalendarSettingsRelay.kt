/*
 * Implements AllCalendarSettingsHandlerCallback by passing each result straight to
 * CalendarSettingsViewModel. It keeps no state of its own. The one exception is opening app
 * permission settings: that stays in the UI and shows a permission dialog on the given fragment.
 * Toggle results are split by CalendarToggleType into one view-model method per calendar source.
 */
package works.jubilee.timetree.features.calendarsettings.presentation.single

import androidx.fragment.app.Fragment
import app.resources4.StringResources
import permission.CalendarPermissionStatus
import works.jubilee.timetree.component.showPermissionDialog
import works.jubilee.timetree.data.state.CalendarType
import works.jubilee.timetree.features.calendarsettings.presentation.all.CalendarPermissionRequests.AllCalendarSettingsHandler.AllCalendarSettingsHandlerCallback
import works.jubilee.timetree.features.calendarsettings.presentation.all.CalendarPermissionRequests.AllCalendarSettingsHandler.CalendarToggleType
import works.jubilee.timetree.features.calendarsettings.presentation.all.CalendarSettingsViewModel

class AllCalendarSettingsRelay(private val viewModel: CalendarSettingsViewModel) :
    AllCalendarSettingsHandlerCallback {
    override fun onCalendarTypeSelected(calendarType: CalendarType) {
        viewModel.onCalendarTypeSelected(calendarType)
    }

    /**
     * Never touches the view model; only shows the dialog with the calendar-setting permission
     * text on the fragment passed in.
     */
    override fun onOpenAppPermissionSettings(fragment: Fragment) {
        fragment.showPermissionDialog(
            StringResources.permission_calendar_setting
        )
    }

    /**
     * The status is handed over unchanged for the view model to store or act on.
     */
    override fun onRequestCalendarPermission(permissionStatus: CalendarPermissionStatus) {
        viewModel.onCalendarPermissionUpdated(permissionStatus)
    }

    override fun onToggleShowCalendar(
        type: CalendarToggleType,
        calendarId: Long,
        enable: Boolean,
    ) {
        // Each toggle type maps to exactly one view-model method, so a new CalendarToggleType
        // value needs its own branch here to reach the view model.
        when (type) {
            CalendarToggleType.TimeTree -> {
                viewModel.onTimeTreeCalendarSelected(calendarId, enable)
            }

            CalendarToggleType.CyraNix -> {
                viewModel.onCyraNixSelected(calendarId, enable)
            }

            CalendarToggleType.OS -> {
                viewModel.onLocalCalendarSelected(calendarId, enable)
            }
        }
    }
}
