/*
 * Holds the pair of calendar permissions and builds permission requests for them from a Fragment
 * or a FragmentActivity. It also declares the three interfaces of the all-calendars settings flow.
 * Settings UI events arrive through AllCalendarSettingsListener. Work that needs a Fragment or
 * Context goes to AllCalendarSettingsHandler. Results come back through
 * AllCalendarSettingsHandlerCallback.
 */
package works.jubilee.timetree.features.calendarsettings.presentation.all

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.fondesa.kpermissions.extension.permissionsBuilder
import com.fondesa.kpermissions.request.PermissionRequest
import permission.CalendarPermissionStatus
import works.jubilee.timetree.data.state.CalendarType

object CalendarPermissionRequests {
    /**
     * Order matters: the first entry fills the builder's required first argument and the rest are
     * spread as varargs, so this list must never be empty or first() throws.
     */
    val calendarPermissions = listOf(
        android.Manifest.permission.READ_CALENDAR,
        android.Manifest.permission.WRITE_CALENDAR,
    )

    /**
     * The request is only built here and not sent, so launching it and reading its result are left
     * to the caller.
     */
    fun Fragment.calendarPermissionRequest(): PermissionRequest =
        permissionsBuilder(
            calendarPermissions.first(),
            *calendarPermissions.drop(1).toTypedArray(),
        ).build()

    /**
     * Uses the same list as the Fragment overload, so both ask for exactly the same permissions.
     */
    fun FragmentActivity.calendarPermissionRequest(): PermissionRequest =
        permissionsBuilder(
            calendarPermissions.first(),
            *calendarPermissions.drop(1).toTypedArray(),
        ).build()

    /**
     * SingleCalendarAllSettingsAdapter implements this and routes each event to the handler or the
     * callback.
     */
    interface AllCalendarSettingsListener {
        fun onCalendarTypeSelected(calendarType: CalendarType)
        fun onOSCalendarToggleChanged(calendarId: Long, toggleState: Boolean)
        fun onCyraNixToggleChanged(calendarId: Long, toggleState: Boolean)
        fun onRequestCalendarPermission(currStatus: CalendarPermissionStatus)
        fun onTimeTreeCalendarToggleChanged(calendarId: Long, toggleState: Boolean)
        fun openNewActivities()
        fun showPremiumSubscription()
    }

    /**
     * requestCalendarPermission takes the callback so that the outcome of the request can be
     * reported through it.
     */
    interface AllCalendarSettingsHandler {
        fun requestCalendarPermission(
            fragment: Fragment,
            currStatus: CalendarPermissionStatus,
            callback: AllCalendarSettingsHandlerCallback,
        )

        fun showPremiumSubscription(context: Context)
        fun openNewActivities(context: Context)

        /**
         * Tags a visibility toggle so one callback method can serve all three calendar sources.
         */
        enum class CalendarToggleType {
            TimeTree,
            CyraNix,
            OS
        }

        /**
         * AllCalendarSettingsRelay implements this and forwards each call to
         * CalendarSettingsViewModel.
         */
        interface AllCalendarSettingsHandlerCallback {
            fun onCalendarTypeSelected(calendarType: CalendarType)
            fun onRequestCalendarPermission(permissionStatus: CalendarPermissionStatus)
            fun onToggleShowCalendar(type: CalendarToggleType, calendarId: Long, enable: Boolean)
            fun onOpenAppPermissionSettings(fragment: Fragment)
        }
    }
}
