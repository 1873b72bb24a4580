/*
 * Reacts to the user being removed from a calendar. kickFromCalendar finds the kicked id among the
 * stored calendars on the database dispatcher and compares it with the displayed calendar; on a
 * match it shows a confirm dialog naming the calendar. Confirming launches a coroutine in the
 * activity's lifecycle scope that shows a loading dialog, leaves the calendar, then opens the home
 * screen. Because the class is a singleton, the showingKickedCalendarDialog flag is shared across
 * calls and keeps a second dialog from stacking; it is cleared on a load failure, a missing
 * calendar or when the dialog closes.
 */
package works.jubilee.timetree.domain

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.resources4.StringResources
import gw.CalendarRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.core.parseIOSHighlightText
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.db.getDisplayName
import works.jubilee.timetree.model.OvenCalendarModel
import works.jubilee.timetree.starter.AppStarter
import works.jubilee.timetree.starter.AppStarter2
import works.jubilee.timetree.ui.common.MessageDialogFragment

@Singleton
class CalendarKickHandler @Inject constructor(
    private val calendarRepository: CalendarRepository,
    private val ovenCalendarModel: OvenCalendarModel,
    private val calendarDisplayState: CalendarStateManager,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val appIntentProvider: AppStarter,
    private val appStarter: AppStarter2,
) {
    companion object {
        private const val REQUEST_KEY_KICKED_CALENDAR = "kicked_calendar"
        private const val RESULT_KEY_KICKED_CALENDAR_ID = "kicked_calendar_id"
    }

    /**
     * Kept so the finally block below can dismiss the loading dialog shown while leaving.
     */
    private var loadingDialog: MessageDialogFragment? = null

    internal var showingKickedCalendarDialog = false

    private suspend fun leaveCalendarAndGoHome(activity: FragmentActivity, calendarId: Long) {
        try {
            val dialog = MessageDialogFragment.newInstance()
            dialog.show(activity.supportFragmentManager, "loading")
            loadingDialog = dialog

            calendarRepository.leaveCalendar(calendarId, false)
        } finally {
            // Runs even when leaveCalendar throws, so the loading dialog is dismissed and home is
            // opened either way; the exception still propagates afterwards.
            loadingDialog?.dismiss()
            appStarter.launchIntent(activity, appIntentProvider.homeIntent())
        }
    }

    private fun currentCalendarId(): Long? {
        return calendarDisplayState.calendarId
    }

    private suspend fun showKickedCalendarDialog(activity: FragmentActivity, calendarId: Long) {
        if (showingKickedCalendarDialog) {
            return
        }
        showingKickedCalendarDialog = true

        val calendar = try {
            withContext(appCoroutineDispatchers.database) {
                ovenCalendarModel.load(calendarId)
            }
        } catch (e: Throwable) {
            // Reset before rethrowing so a later kick can still show the dialog.
            showingKickedCalendarDialog = false
            throw e
        }
        if (calendar == null) {
            showingKickedCalendarDialog = false
            return
        }

        val message = activity.resources.getString(StringResources.error_kicked_calendar_user_explain, calendar.getDisplayName(activity)).parseIOSHighlightText(bold = true)
        activity.showConfirmDialog(
            message = message,
            title = StringResources.error_kicked_calendar_user_title,
            positiveTextRes = StringResources.ok,
            positiveCallback = {
                val kickedCalendarId = calendar.id
                activity.lifecycleScope.launch {
                    leaveCalendarAndGoHome(activity, kickedCalendarId)
                }
            },
            closeCallback = {
                showingKickedCalendarDialog = false
            }
        )
    }

    suspend fun kickFromCalendar(activity: FragmentActivity, kickedCalendarId: Long) {
        val kickedId = withContext(appCoroutineDispatchers.database) {
            calendarRepository.loadAllAsync().firstOrNull { it.id == kickedCalendarId }?.id
        }

        // Continues only when the kicked calendar is stored and equals the current one, or when
        // the current id is -20; for example, current 5 with kicked 7 returns here, while current
        // 5 with kicked 5 goes on to the dialog.
        if (currentCalendarId() != -20L &&
            (kickedId == null || kickedId != currentCalendarId())) {
            return
        }

        showKickedCalendarDialog(activity, kickedCalendarId)
    }
}
