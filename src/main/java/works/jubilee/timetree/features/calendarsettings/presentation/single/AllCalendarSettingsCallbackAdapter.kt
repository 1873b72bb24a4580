/*
 * Adapts the all-calendars handler callback onto AllCalendarsViewModel. Permission results,
 * calendar toggles and view type choices are forwarded to the view model unchanged. A request to
 * open app permission settings is instead answered directly with a dialog on the given fragment.
 */
package works.jubilee.timetree.features.calendarsettings.presentation.single

import androidx.fragment.app.Fragment
import com.fondesa.kpermissions.PermissionStatus
import permission.dialog.showPermissionDialog
import app.resources4.StringResources
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.features.calendarsettings.presentation.all.AllCalendarsViewModel
import works.jubilee.timetree.features.calendarsettings.presentation.all.CalendarPermissions.AllCalendarSettingsHandler.AllCalendarSettingsHandlerCallback
import works.jubilee.timetree.features.calendarsettings.presentation.all.CalendarPermissions.AllCalendarSettingsHandler.CalendarType

class AllCalendarSettingsCallbackAdapter(
    private val viewModel: AllCalendarsViewModel
) : AllCalendarSettingsHandlerCallback {

    /**
     * Shows a permission dialog built from the calendar permission setting string, and the view
     * model is not told about it.
     */
    override fun onOpenAppPermissionSettings(fragment: Fragment) {
        fragment.showPermissionDialog(
            StringResources.permission_calendar_setting,
        )
    }

    override fun onRequestCalendarPermission(permissionStatus: PermissionStatus) {
        viewModel.onCalendarPermissionUpdated(permissionStatus)
    }

    /**
     * Picks the view model handler by calendar type, passing the id and flag as given; OS
     * calendars go to the local calendar handler.
     */
    override fun onToggleShowCalendar(type: CalendarType, calendarId: Long, enable: Boolean) {
        when (type) {
            CalendarType.TimeTree -> viewModel.onTimeTreeCalendarSelected(calendarId, enable)
            CalendarType.CyraNix -> viewModel.onCyraNixSelected(calendarId, enable)
            CalendarType.OS -> viewModel.onLocalCalendarSelected(calendarId, enable)
        }
    }

    override fun onCalendarTypeSelected(calendarType: CalendarViewType) {
        viewModel.onCalendarTypeSelected(calendarType)
    }
}
