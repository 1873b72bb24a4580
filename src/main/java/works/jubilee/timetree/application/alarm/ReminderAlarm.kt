/*
 * Posts reminder notifications for events due at the alarm time, then delegates scheduling of the
 * next reminder to WorkScheduler. The alarm time travels in the intent. onAlarmCreate stores
 * alarmAt as an extra, and onMessage reads it back and hands it to ReminderInstanceScanner as an
 * Instant. For each returned item, a title is built from the calendar name and event title, and a
 * body from the event period and lead time. Both onMessage and onUpdateRequest end with
 * setNextReminder, so this class never arms a follow-up alarm itself.
 */
package works.jubilee.timetree.application.alarm

import android.content.Context
import android.content.Intent
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Provider
import org.threeten.bp.Instant
import app.resources4.StringResources
import works.jubilee.timetree.application.AppInfo
import works.jubilee.timetree.application.notification.AppNotificationManager
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.getDisplayTitle
import works.jubilee.timetree.db.isAttended
import works.jubilee.timetree.domain.reminder.ReminderInstanceScanner
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.ReminderFormatter
import works.jubilee.timetree.worker.WorkScheduler

class ReminderAlarm : Alarm {
    /**
     * Both applicationInfo and action have no initializer, so they must be assigned here. The
     * action becomes the package name followed by ".reminder".
     */
    constructor(context: Context) : super(context) {
        val entryPoint = EntryPointAccessors.fromApplication(context, EntryPoint::class.java)
        applicationInfo = entryPoint.applicationInfo()
        action = applicationInfo.packageName + ".reminder"
    }

    /**
     * Delegates first so the entry-point fields are set, then overrides alarmAt.
     */
    constructor(context: Context, nextAlarmAt: Long) : this(context) {
        this.alarmAt = nextAlarmAt
    }

    private val applicationInfo: AppInfo

    override val action: String

    override val requestCode: Int
        get() = Alarm.AlarmKind.REMINDER.id

    override var alarmAt: Long = 0L
        private set

    override val intentFlag: AlarmController.PendingFlag
        get() = AlarmController.PendingFlag.UPDATE_CURRENT

    /**
     * The instance that handles the broadcast may be built with only a context, leaving alarmAt at
     * 0. This extra is how onMessage recovers the scheduled time.
     */
    override fun onAlarmCreate(intent: Intent) {
        intent.putExtra(EXTRA_ALARM_AT, alarmAt)
    }

    override suspend fun onMessage(intent: Intent, appCoroutineDispatchers: AppCoroutineDispatchers) {
        // If the extra is missing, Long.MAX_VALUE is used, and that far-future instant is what
        // gets passed to the scanner.
        alarmAt = intent.getLongExtra(EXTRA_ALARM_AT, Long.MAX_VALUE)
        val now = Instant.ofEpochMilli(alarmAt)
        val entryPoint = EntryPointAccessors.fromApplication(context, EntryPoint::class.java)
        val getReminderEvents = entryPoint.getReminderEvents()
        // The scanner is invoked like a function with the alarm instant and returns items carrying
        // the instance, its calendar and reminderMinutes.
        val events = getReminderEvents(now)
        events.forEach { item ->
            val it = item.instance
            val calendar = item.calendar
            val reminderFormatId = StringResources.reminder_push_format
            // A null or empty calendar name falls back to the "unspecified" string, so the title
            // never has an empty calendar slot.
            val blank = calendar.name.takeIf { it.isNullOrEmpty().not() } ?: context.getString(StringResources.unspecified)
            // The format receives the calendar label first, then the event's display title.
            val title = context.getString(reminderFormatId, blank, it.getDisplayTitle(context))
            val message = formatReminderMessage(context, it, item.reminderMinutes)
            entryPoint.notificationHelperProvider().get().notifyReminderMessage(
                context,
                title,
                message,
                calendar.id,
                it.eventId,
                it.ovenEvent.isAttended()
            )
        }
        // Runs after every item is notified, including when the scanner returned nothing.
        scheduleNextReminder()
    }

    override suspend fun onUpdateRequest(intent: Intent, appCoroutineDispatchers: AppCoroutineDispatchers) {
        // An update request only queues the next reminder and posts nothing.
        scheduleNextReminder()
    }

    interface EntryPoint {
        fun getReminderEvents(): ReminderInstanceScanner
        fun notificationHelperProvider(): Provider<AppNotificationManager>
        fun applicationInfo(): AppInfo
        fun queueableJobs(): WorkScheduler
    }

    companion object {
        private const val EXTRA_ALARM_AT = "alarm_at"

        /**
         * Converts start and end through convertToUTCTime, respecting allDay, and formats them as
         * one period. The lead-time text is chosen by reminderMinutes: 0 gives the "just now"
         * string, while a value such as 30 is passed to ReminderFormatter with allDay. The body
         * format then receives the period followed by that lead-time text.
         */
        private fun formatReminderMessage(context: Context, instance: OvenInstance, reminderMinutes: Int): String {
            val startAt = DateTimeUtils.convertToUTCTime(context, instance.startAt, instance.allDay)
            val endAt = DateTimeUtils.convertToUTCTime(context, instance.endAt, instance.allDay)
            val period = DateTimeUtils.formatDateTime(context, startAt, endAt, instance.allDay)
            val remind = if (reminderMinutes == 0) {
                context.getString(StringResources.just_now)
            } else {
                ReminderFormatter.createRemindeResString(context, reminderMinutes, instance.allDay)
            }
            return String.format(context.getString(StringResources.reminder_push_body_format), period, remind)
        }
    }

    /**
     * Looks up the entry point on each call instead of caching it in a field.
     */
    private fun scheduleNextReminder() {
        val entryPoint = EntryPointAccessors.fromApplication(context, EntryPoint::class.java)
        entryPoint.queueableJobs().setNextReminder()
    }
}
