/*
 * Posts local notifications for calendar reminder broadcasts. onReceive accepts only the
 * event-reminder action and only when read-calendar permission is granted. It reads the alert time
 * from the last path segment of the intent data and hands the rest to a coroutine in the
 * application scope. That coroutine loads the active alerts on the database dispatcher, then
 * formats each alert's time range and posts one notification for it.
 */
package works.jubilee.timetree.application.alarm

import android.content.Context
import android.content.Intent
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTimeZone
import timber.log.Timber
import works.jubilee.timetree.application.notification.AppNotificationManager
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.model.CalendarAlertLoader
import works.jubilee.timetree.util.TimeTreeDateUtils

class LocalReminderReceiver : LocalReminderReceiverBase() {
    @Inject
    internal lateinit var notificationHelper: AppNotificationManager
    @Inject
    internal lateinit var appCoroutineDispatchers: AppCoroutineDispatchers
    @Inject
    internal lateinit var applicationScope: CoroutineScope
    @Inject
    lateinit var importableCalendarAlertModel: CalendarAlertLoader
    /**
     * Handed to the loader as a Provider rather than as a resolved zone.
     */
    @Inject
    internal lateinit var dateTimeZoneProvider: Provider<DateTimeZone>

    /**
     * Any other failure ends the loop, so reminders after the failing one are not posted; the
     * failure is logged.
     */
    private suspend fun notifyDueReminders(context: Context, alertTimeMillis: Long) {
        try {
            // The whole alert list is loaded on the database dispatcher before any notification is
            // posted; the loop itself runs back on the launching context.
            withContext(appCoroutineDispatchers.database) {
                importableCalendarAlertModel.loadActiveAlerts(dateTimeZoneProvider, alertTimeMillis)
            }.forEach { activeAlert ->
                val formattedTimes = TimeTreeDateUtils.formatDateTime(
                    context,
                    activeAlert.displayBegin,
                    activeAlert.displayEnd,
                    activeAlert.isAllDay
                )
                // Each alert's title, formatted begin and end text, and event id go into its own
                // notification.
                notificationHelper.notifyLocalReminderMessage(
                    context,
                    activeAlert.displayTitle,
                    formattedTimes,
                    activeAlert.eventId
                )
            }
        } catch (e: Exception) {
            // Cancellation must propagate, or the coroutine would keep going after its scope is
            // cancelled; every other failure is logged.
            if (e is CancellationException) throw e
            Timber.e(e, "failed to post local reminders")
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Runs before any filter below, so the base class sees every broadcast, even ones this
        // class ignores.
        super.onReceive(context, intent)
        Timber.d("reminder action received. %s", intent)
        // Wrong actions and missing permission end silently, with nothing posted.
        if (intent.action != "android.intent.action.EVENT_REMINDER") return
        if (!PermissionGroup.ReadCalendarGroup.isGranted(context)) return
        val lastPathSegment = intent.data
            ?.lastPathSegment
            ?: return
        // onReceive returns at once; loading and posting happen later in the application-wide
        // scope, not inside the broadcast call.
        applicationScope.launch {
            // the last path segment of the reminder URI is the alert time
            notifyDueReminders(context, lastPathSegment.toLong())
        }
    }
}
