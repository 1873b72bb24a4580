/*
 * Implements SingleCalendarSettingsActions for one calendar's settings screen. Simple edits such
 * as name, type and toggles are reported straight to the callback. Actions that open screens or
 * dialogs are delegated to the handler, given either the fragment or a themed context. Handler
 * calls that produce a result, such as leaving the calendar or picking a cover image, also receive
 * the callback so the outcome flows back into the view model. Opening device notification settings
 * is the only action handled here directly.
 */
package works.jubilee.timetree.features.calendarsettings.presentation.single

import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.Fragment
import app.resources5.Styles
import designsystem.themedWith
import works.jubilee.timetree.data.state.CalendarType
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsHandler.SingleCalendarSettingsHandlerCallback

class SingleCalendarSettingsController(
    private val fragment: Fragment,
    private val singleCalendarSettingsHandler: SingleCalendarSettingsHandler,
    private val singleCalendarSettingsHandlerCallback: SingleCalendarSettingsHandlerCallback,
) : SingleCalendarSettingsActions {
    // Fragment context wrapped with the new theme overlay, created on first use
    private val context by lazy {
        // requireContext runs at the first action that needs the context, so the fragment must be
        // attached then. The themed context is then reused for the controller's lifetime.
        fragment.requireContext()
            .themedWith(
                Styles.ThemeOverlay_New,
                true
            )
    }

    override fun changeCalendarName(newName: String) {
        singleCalendarSettingsHandlerCallback.onCalendarNameChanged(newName)
    }

    /**
     * Some handler calls get the fragment and others the themed context; keep each call's argument
     * kind when changing them.
     */
    override fun copyEventsFromOSCalendar(calendarId: Long) {
        singleCalendarSettingsHandler.copyEventsFromOSCalendar(fragment, calendarId)
    }

    override fun createWelroLio(calendarId: Long) {
        singleCalendarSettingsHandler.showAddWelroLioSelection(fragment, calendarId)
    }

    override fun editCustomProfile(calendarId: Long) {
        singleCalendarSettingsHandler.editCustomProfile(context, calendarId)
    }

    override fun inviteNewMembers(calendarId: Long) {
        singleCalendarSettingsHandler.inviteNewMembers(fragment, calendarId)
    }

    /**
     * The callback is handed on so the handler can report the outcome through it.
     */
    override fun leaveCalendar(calendarId: Long) {
        singleCalendarSettingsHandler.leaveCalendar(
            context, calendarId, singleCalendarSettingsHandlerCallback
        )
    }

    override fun manageLabels(calendarId: Long) {
        singleCalendarSettingsHandler.manageLabels(context, calendarId)
    }

    override fun manageNotifications(calendarId: Long) {
        singleCalendarSettingsHandler.manageNotifications(fragment, calendarId)
    }

    override fun openDeviceNotifications() {
        // Builds the standard intent for this app's notification settings screen; the package name
        // comes from the context's application info, so it is always the running app's own
        // package.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            putExtra(Settings.EXTRA_APP_PACKAGE, context.applicationInfo.packageName)
        }
        fragment.startActivity(intent)
    }

    override fun openNewActivities() {
        singleCalendarSettingsHandler.openNewActivities(context)
    }

    override fun showEventPriorityPin(calendarId: Long) {
        singleCalendarSettingsHandler.showEventPriorityPin(context, calendarId)
    }

    override fun showMemberList(calendarId: Long) {
        singleCalendarSettingsHandler.showMemberList(fragment, calendarId)
    }

    override fun showPremiumSubscription() {
        singleCalendarSettingsHandler.showPremiumSubscription(context)
    }

    override fun selectCalendarType(calendarType: CalendarType) {
        singleCalendarSettingsHandlerCallback.onCalendarTypeSelected(calendarType)
    }

    /**
     * showDelete is passed through unchanged, and the callback lets the handler report a new cover
     * file or a deletion.
     */
    override fun selectCoverImage(calendarId: Long, showDelete: Boolean) {
        singleCalendarSettingsHandler.selectCoverImage(
            fragment,
            calendarId,
            showDelete,
            singleCalendarSettingsHandlerCallback
        )
    }

    /**
     * calendarId is dropped here; the callback carries only the new state.
     */
    override fun toggleCustomProfile(calendarId: Long, enable: Boolean) {
        singleCalendarSettingsHandlerCallback.onToggleCustomProfile(enable)
    }

    /**
     * As with the custom profile toggle, only the enable flag reaches the callback.
     */
    override fun toggleNotification(calendarId: Long, enable: Boolean) {
        singleCalendarSettingsHandlerCallback.onToggleNotifications(enable)
    }
}
