/*
 * Adapts AllCalendarSettingsListener events from the settings UI onto the handler and callback it
 * is built with. The three visibility toggles become one onToggleShowCalendar call tagged with a
 * CalendarToggleType, so the callback side can tell the sources apart. A permission request goes
 * to the handler together with the fragment and the callback, so its result returns through the
 * callback. Navigation calls resolve the fragment's context at call time.
 */
package works.jubilee.timetree.features.calendarsettings.presentation.single

import androidx.fragment.app.Fragment
import works.jubilee.timetree.features.calendarsettings.presentation.all.CalendarPermissionRequests.AllCalendarSettingsHandler
import works.jubilee.timetree.features.calendarsettings.presentation.all.CalendarPermissionRequests.AllCalendarSettingsHandler.AllCalendarSettingsHandlerCallback
import works.jubilee.timetree.features.calendarsettings.presentation.all.CalendarPermissionRequests.AllCalendarSettingsHandler.CalendarToggleType
import works.jubilee.timetree.features.calendarsettings.presentation.all.CalendarPermissionRequests.AllCalendarSettingsListener
import permission.CalendarPermissionStatus
import works.jubilee.timetree.data.state.CalendarType

/**
 * The fragment must be attached whenever openNewActivities or showPremiumSubscription runs,
 * because requireContext throws IllegalStateException otherwise.
 */
class SingleCalendarAllSettingsAdapter(
    private val fragment: Fragment,
    private val allCalendarSettingsHandler: AllCalendarSettingsHandler,
    private val allCalendarSettingsHandlerCallback: AllCalendarSettingsHandlerCallback,
) : AllCalendarSettingsListener {
    override fun onCalendarTypeSelected(calendarType: CalendarType) {
        allCalendarSettingsHandlerCallback.onCalendarTypeSelected(calendarType)
    }

    /**
     * The OS tag ends up in onLocalCalendarSelected when the callback is AllCalendarSettingsRelay.
     */
    override fun onOSCalendarToggleChanged(calendarId: Long, toggleState: Boolean) {
        allCalendarSettingsHandlerCallback.onToggleShowCalendar(
            CalendarToggleType.OS, calendarId, toggleState
        )
    }

    override fun onCyraNixToggleChanged(calendarId: Long, toggleState: Boolean) {
        allCalendarSettingsHandlerCallback.onToggleShowCalendar(
            CalendarToggleType.CyraNix,
            calendarId,
            toggleState
        )
    }

    /**
     * Goes to the handler rather than the callback, passing the callback along so the handler can
     * report the new permission status once the request finishes.
     */
    override fun onRequestCalendarPermission(currStatus: CalendarPermissionStatus) {
        allCalendarSettingsHandler.requestCalendarPermission(fragment, currStatus, allCalendarSettingsHandlerCallback)
    }

    override fun onTimeTreeCalendarToggleChanged(calendarId: Long, toggleState: Boolean) {
        allCalendarSettingsHandlerCallback.onToggleShowCalendar(
            CalendarToggleType.TimeTree,
            calendarId,
            toggleState
        )
    }

    /**
     * The context is read on each call rather than stored, so it always reflects the fragment's
     * current attachment.
     */
    override fun openNewActivities() {
        allCalendarSettingsHandler.openNewActivities(fragment.requireContext())
    }

    override fun showPremiumSubscription() {
        allCalendarSettingsHandler.showPremiumSubscription(fragment.requireContext())
    }
}
