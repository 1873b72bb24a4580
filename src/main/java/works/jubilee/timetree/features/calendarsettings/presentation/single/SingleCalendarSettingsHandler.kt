/*
 * Declares the operations a single calendar settings screen hands outward, each given a Fragment
 * or Context and, for most, the calendar id. The nested callback carries results and state changes
 * back toward the view model. Among the handler methods, only leaveCalendar and selectCoverImage
 * receive the callback. Several callback methods are instead called directly by
 * SingleCalendarSettingsDispatcher.
 */
package works.jubilee.timetree.features.calendarsettings.presentation.single

import android.content.Context
import androidx.fragment.app.Fragment
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.domain.calendar.NotificationType
import java.io.File

interface SingleCalendarSettingsHandler {

    fun editCustomProfile(context: Context, calendarId: Long)
    fun leaveCalendar(context: Context, calendarId: Long, callback: SingleCalendarSettingsHandlerCallback)
    fun selectCoverImage(fragment: Fragment, calendarId: Long, showDelete: Boolean, callback: SingleCalendarSettingsHandlerCallback)
    fun manageLabels(context: Context, calendarId: Long)
    fun manageNotifications(fragment: Fragment, calendarId: Long)
    fun copyEventsFromOSCalendar(fragment: Fragment, calendarId: Long)
    fun inviteNewMembers(fragment: Fragment, calendarId: Long)
    fun openShareSchedule(fragment: Fragment, calendarId: Long)
    fun showAddWelroLioSelection(fragment: Fragment, calendarId: Long)
    fun showMemberList(fragment: Fragment, calendarId: Long)
    fun showEventPriorityPin(context: Context, calendarId: Long)
    fun showPremiumSubscription(context: Context)

    /**
     * SingleCalendarSettingsCallbackAdapter implements this by forwarding each event to the view
     * model, so a method added here must be added there too.
     */
    interface SingleCalendarSettingsHandlerCallback {
        fun onToggleCustomProfile(enable: Boolean)
        fun onLeaveCalendar()
        fun onDeleteCoverImage()
        fun onUpdateCalendarCover(file: File)
        fun onCalendarNameChanged(newName: String)
        fun onToggleNotifications(enable: Boolean)
        fun onCustomNotificationUpdated(notificationType: NotificationType)
        fun onCalendarTypeSelected(calendarType: CalendarViewType)
    }
}
