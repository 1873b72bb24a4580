/*
 * Implements the single calendar settings actions by routing each one to one of three
 * collaborators or handling it in place. Plain state changes (view type, name, notification and
 * custom profile toggles) go directly to the handler callback. Navigation and dialogs go to the
 * handler with either the fragment or a themed context, and search goes to the home navigator with
 * the fragment's activity. Cover selection and leaving also hand the callback to the handler, so
 * their results can return to the view model.
 */
package works.jubilee.timetree.features.calendarsettings.presentation.single

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.Fragment
import designsystem.themedWith
import app.resources5.Styles
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.features.home.presentation.HomeNavigator
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsHandler.SingleCalendarSettingsHandlerCallback

class SingleCalendarSettingsDispatcher(
    private val fragment: Fragment,
    private val homeScreenHandler: HomeNavigator,
    private val singleCalendarSettingsHandler: SingleCalendarSettingsHandler,
    private val singleCalendarSettingsHandlerCallback: SingleCalendarSettingsHandlerCallback,
) : SingleCalendarSettingsActions {

    /**
     * Built on first use and then reused for every context-based handler call and for the package
     * name lookup. The fragment must be attached at that first use, because requireContext throws
     * otherwise.
     */
    private val themedContext: Context by lazy { createThemedContext() }

    /**
     * Wraps the fragment's context in the ThemeOverlay_New style, with the boolean argument passed
     * to themedWith as given.
     */
    private fun createThemedContext(): Context {
        return fragment.requireContext().themedWith(Styles.ThemeOverlay_New, true)
    }

    override fun selectCalendarType(calendarType: CalendarViewType) {
        singleCalendarSettingsHandlerCallback.onCalendarTypeSelected(calendarType)
    }

    override fun changeCalendarName(newName: String) {
        singleCalendarSettingsHandlerCallback.onCalendarNameChanged(newName)
    }

    override fun selectCoverImage(calendarId: Long, showDelete: Boolean) {
        // The callback goes along so that a newly picked or deleted cover can be reported back.
        singleCalendarSettingsHandler.selectCoverImage(fragment, calendarId, showDelete, singleCalendarSettingsHandlerCallback)
    }

    override fun manageNotifications(calendarId: Long) {
        singleCalendarSettingsHandler.manageNotifications(fragment, calendarId)
    }

    override fun toggleNotification(calendarId: Long, enable: Boolean) {
        singleCalendarSettingsHandlerCallback.onToggleNotifications(enable)
    }

    override fun manageLabels(calendarId: Long) {
        singleCalendarSettingsHandler.manageLabels(themedContext, calendarId)
    }

    override fun copyEventsFromOSCalendar(calendarId: Long) {
        singleCalendarSettingsHandler.copyEventsFromOSCalendar(fragment, calendarId)
    }

    override fun openShareSchedule(calendarId: Long) {
        singleCalendarSettingsHandler.openShareSchedule(fragment, calendarId)
    }

    override fun inviteNewMembers(calendarId: Long) {
        singleCalendarSettingsHandler.inviteNewMembers(fragment, calendarId)
    }

    /**
     * Opens the system notification settings for this app by naming its package in
     * EXTRA_APP_PACKAGE. The activity is started from the fragment rather than through the
     * handler.
     */
    override fun openDeviceNotifications() {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            putExtra(Settings.EXTRA_APP_PACKAGE, themedContext.applicationInfo.packageName)
        }
        fragment.startActivity(intent)
    }

    override fun createWelroLio(calendarId: Long) {
        singleCalendarSettingsHandler.showAddWelroLioSelection(fragment, calendarId)
    }

    override fun editCustomProfile(calendarId: Long) {
        singleCalendarSettingsHandler.editCustomProfile(themedContext, calendarId)
    }

    override fun toggleCustomProfile(calendarId: Long, enable: Boolean) {
        singleCalendarSettingsHandlerCallback.onToggleCustomProfile(enable)
    }

    override fun showMemberList(calendarId: Long) {
        singleCalendarSettingsHandler.showMemberList(fragment, calendarId)
    }

    override fun showEventPriorityPin(calendarId: Long) {
        singleCalendarSettingsHandler.showEventPriorityPin(themedContext, calendarId)
    }

    override fun leaveCalendar(calendarId: Long) {
        // The callback is passed so the handler can report the leave back through onLeaveCalendar.
        singleCalendarSettingsHandler.leaveCalendar(themedContext, calendarId, singleCalendarSettingsHandlerCallback)
    }

    override fun showPremiumSubscription() {
        singleCalendarSettingsHandler.showPremiumSubscription(themedContext)
    }

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached to an activity.
     */
    override fun openSearch() {
        homeScreenHandler.openSearch(fragment.requireActivity())
    }
}
