/*
 * Implements the view callbacks of the all-calendars screen by splitting them between two
 * collaborators. Toggle and view type events go straight to the handler callback. Actions that
 * need the screen (permission request, share schedule, premium subscription) go to the handler
 * together with the held fragment. The three toggle methods differ only in the CalendarType they
 * attach to the id and state.
 */
package works.jubilee.timetree.features.calendarsettings.presentation.single

import androidx.fragment.app.Fragment
import com.fondesa.kpermissions.PermissionStatus
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.features.calendarsettings.presentation.all.CalendarPermissions.AllCalendarSettingsHandler
import works.jubilee.timetree.features.calendarsettings.presentation.all.CalendarPermissions.AllCalendarSettingsHandler.AllCalendarSettingsHandlerCallback
import works.jubilee.timetree.features.calendarsettings.presentation.all.CalendarPermissions.AllCalendarSettingsHandler.CalendarType
import works.jubilee.timetree.features.calendarsettings.presentation.all.CalendarPermissions.CalendarSettingsViewCallback

class AllCalendarSettingsDelegate(
    private val fragment: Fragment,
    private val allCalendarSettingsHandler: AllCalendarSettingsHandler,
    private val allCalendarSettingsHandlerCallback: AllCalendarSettingsHandlerCallback
) : CalendarSettingsViewCallback {

    override fun onTimeTreeCalendarToggleChanged(calendarId: Long, toggleState: Boolean) {
        allCalendarSettingsHandlerCallback.onToggleShowCalendar(CalendarType.TimeTree, calendarId, toggleState)
    }

    override fun onCyraNixToggleChanged(calendarId: Long, toggleState: Boolean) {
        allCalendarSettingsHandlerCallback.onToggleShowCalendar(CalendarType.CyraNix, calendarId, toggleState)
    }

    override fun onOSCalendarToggleChanged(calendarId: Long, toggleState: Boolean) {
        allCalendarSettingsHandlerCallback.onToggleShowCalendar(CalendarType.OS, calendarId, toggleState)
    }

    /**
     * The callback is handed to the handler along with the current status, so the handler can
     * report the permission outcome back through it.
     */
    override fun onRequestCalendarPermission(currStatus: PermissionStatus) {
        allCalendarSettingsHandler.requestCalendarPermission(fragment, currStatus, allCalendarSettingsHandlerCallback)
    }

    override fun openShareSchedule() {
        allCalendarSettingsHandler.openShareSchedule(fragment)
    }

    /**
     * requireContext throws IllegalStateException if the fragment is not attached to a context, so
     * this must only run while the fragment is attached.
     */
    override fun showPremiumSubscription() {
        allCalendarSettingsHandler.showPremiumSubscription(fragment.requireContext())
    }

    override fun onCalendarTypeSelected(calendarType: CalendarViewType) {
        allCalendarSettingsHandlerCallback.onCalendarTypeSelected(calendarType)
    }
}
