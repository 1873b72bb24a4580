package works.jubilee.timetree.features.calendarsettings.presentation.all

import android.Manifest
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.extension.permissionsBuilder
import com.fondesa.kpermissions.request.PermissionRequest
import works.jubilee.timetree.data.state.CalendarViewType

object CalendarPermissions {

    /**
     * Both request builders read this list: the first entry becomes the builder's leading argument
     * and the rest are passed as varargs.
     */
    val calendarPermissions = listOf(
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.WRITE_CALENDAR,
    )

    /**
     * The split into first plus varargs matches the builder's signature. An empty list would make
     * first() throw NoSuchElementException.
     */
    fun Fragment.calendarPermissionRequest(): PermissionRequest {
        val permissions = calendarPermissions
        return this.permissionsBuilder(
            permissions.first(),
            *permissions.drop(1).toTypedArray(),
        ).build()
    }

    /**
     * Builds the same request as the Fragment variant, for callers that hold an activity.
     */
    fun FragmentActivity.calendarPermissionRequest(): PermissionRequest {
        val permissions = calendarPermissions
        return this.permissionsBuilder(
            permissions.first(),
            *permissions.drop(1).toTypedArray(),
        ).build()
    }

    /**
     * Actions here need a Fragment or Context. Permission results come back through the callback
     * passed into requestCalendarPermission.
     */
    interface AllCalendarSettingsHandler {
        fun openShareSchedule(fragment: Fragment)
        fun requestCalendarPermission(
            fragment: Fragment,
            currStatus: PermissionStatus,
            callback: AllCalendarSettingsHandlerCallback
        )
        fun showPremiumSubscription(context: Context)

        /**
         * The adapter routes OS toggles to the view model's local-calendar method.
         */
        enum class CalendarType {
            TimeTree, CyraNix, OS
        }

        interface AllCalendarSettingsHandlerCallback {
            // Opens permission dialog that links to device settings
            fun onOpenAppPermissionSettings(fragment: Fragment)

            // Handles calendar permission status
            fun onRequestCalendarPermission(permissionStatus: PermissionStatus)

            // Handles a toggle of a calendar
            fun onToggleShowCalendar(type: CalendarType, calendarId: Long, enable: Boolean)

            fun onCalendarTypeSelected(calendarType: CalendarViewType)
        }
    }

    interface CalendarSettingsViewCallback {
        // Indicates the type of calendar selected
        fun onCalendarTypeSelected(calendarType: CalendarViewType)

        // Handles a click of a regular calendar's toggle
        fun onTimeTreeCalendarToggleChanged(calendarId: Long, toggleState: Boolean)

        // Handles a click of an official calendar
        fun onCyraNixToggleChanged(calendarId: Long, toggleState: Boolean)

        // Handles a click of an OS-related calendar
        fun onOSCalendarToggleChanged(calendarId: Long, toggleState: Boolean)

        // Opens a permission request
        fun onRequestCalendarPermission(currStatus: PermissionStatus)

        // Opens a share schedule
        fun openShareSchedule()

        // Opens premium registration
        fun showPremiumSubscription()
    }
}
