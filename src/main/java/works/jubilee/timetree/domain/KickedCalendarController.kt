/*
 * When the user is removed from a calendar, this checks whether that calendar is the one on screen
 * and, if so, shows a confirm dialog that names it. kickFromCalendar is the entry point and hands
 * off to showDialogIfKickedCalendar, which loads the local calendar row on the database
 * dispatcher. Confirming the dialog launches leaveCalendar, which shows a loading dialog, leaves
 * the calendar, then always navigates home. The singleton keeps one flag across calls so a second
 * dialog is not stacked while one is open.
 */
package works.jubilee.timetree.domain

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.calendar2.CalendarRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.resources4.StringResources
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.core.core.parseIOSHighlightText
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.db.getDisplayName
import works.jubilee.timetree.model.OvenCalendarRepository
import works.jubilee.timetree.ui.common.MessageDialogFragment
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class KickedCalendarController @Inject constructor(
    private val calendarRepository: CalendarRepository,
    private val ovenCalendarModel: OvenCalendarRepository,
    private val calendarDisplayState: CalendarState,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val appIntentProvider: AppStarter,
    private val appStarter: AppNavigationStarter,
) {
    /**
     * Stored in a field so the finally block can dismiss it; because the class is a singleton, a
     * later call overwrites it.
     */
    private var loadingDialog: MessageDialogFragment? = null
    /**
     * Set before the suspending load, so a second call arriving during that load returns early
     * instead of showing another dialog.
     */
    private var showingKickedCalendarDialog: Boolean = false

    private suspend fun leaveCalendar(activity: FragmentActivity, calendarId: Long) {
        try {
            val dialog = MessageDialogFragment.newInstance()
            dialog.show(activity.supportFragmentManager, "loading")
            loadingDialog = dialog
            calendarRepository.leaveCalendar(calendarId, false)
        } finally {
            // Always return to the home screen, whether leaving succeeded or not
            loadingDialog?.dismiss()
            val homeIntent = appIntentProvider.homeIntent()
            appStarter.launchIntent(activity, homeIntent)
        }
    }

    private fun getCurrentCalendarId(): Long? {
        return calendarDisplayState.calendarId
    }

    private suspend fun showDialogIfKickedCalendar(activity: FragmentActivity, calendarId: Long) {
        if (showingKickedCalendarDialog) return
        showingKickedCalendarDialog = true

        // If no local calendar row exists, no dialog is shown and the flag is cleared again.
        val ovenCalendar = try {
            withContext(appCoroutineDispatchers.database) {
                ovenCalendarModel.load(calendarId)
            }
        } catch (e: Throwable) {
            showingKickedCalendarDialog = false
            throw e
        }
        if (ovenCalendar == null) {
            showingKickedCalendarDialog = false
            return
        }

        activity.showConfirmDialog(
            message = activity.resources.getString(
                StringResources.error_kicked_calendar_user_explain,
                ovenCalendar.getDisplayName(activity),
            ).parseIOSHighlightText(inBold = true),
            titleResId = StringResources.error_kicked_calendar_user_title,
            buttonResId = StringResources.ok,
            buttonCallback = { onKickedDialogConfirmed(ovenCalendar, activity, this) },
            dismissCallback = { onKickedDialogDismissed(this) },
        )
    }

    suspend fun kickFromCalendar(activity: FragmentActivity, kickedCalendarId: Long) {
        val calendarId = withContext(appCoroutineDispatchers.database) {
            // Gives the kicked id only if that calendar is still in the repository's list,
            // otherwise null.
            calendarRepository.loadAllAsync().find { it.id == kickedCalendarId }?.id
        }
        // A dialog is shown if the current id is -20 or matches the found id. For example, with
        // current 5 and kicked 5 present, the dialog shows; with kicked 7, nothing happens.
        if (
            getCurrentCalendarId() == -20L || (calendarId != null && calendarId == getCurrentCalendarId())
        ) {
            return showDialogIfKickedCalendar(activity, kickedCalendarId)
        }
    }

    companion object {
        private const val RESULT_KEY_KICKED_CALENDAR_ID = "kicked_calendar_id"
        private const val REQUEST_KEY_KICKED_CALENDAR = "kicked_calendar"
        private fun onKickedDialogConfirmed(
            ovenCalendar: OvenCalendar,
            activity: FragmentActivity,
            kickedCalendarController: KickedCalendarController
        ) {
            val calendarId = ovenCalendar.id
            // The dialog callback is not suspending, so leaving runs in the activity's lifecycle
            // scope and is cancelled if the activity is destroyed.
            activity.lifecycleScope.launch {
                kickedCalendarController.leaveCalendar(activity, calendarId!!)
            }
        }

        private fun onKickedDialogDismissed(kickedCalendarController: KickedCalendarController) {
            // Resets the flag so a later kick can show the dialog again.
            kickedCalendarController.showingKickedCalendarDialog = false
        }
    }
}
