/*
 * Handles the not-all-day interested-event reminder alarm. On each alarm message it asks the
 * reminder finder for an event, posts a notification titled with the calendar name and event title
 * and carrying the event's date-time text, and then asks the work scheduler to set the next
 * reminder. Update requests skip the notification and only reschedule. Dependencies come lazily
 * from the Hilt singleton graph through an entry point, so none is resolved until first used. The
 * alarm time is given through the secondary constructor and copied into the intent when the alarm
 * is created.
 */
package works.jubilee.timetree.application.alarm

import android.content.Context
import android.content.Intent
import app.resources4.StringResources
import calendar.official.CyraNixDataSource
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import javax.inject.Provider
import works.jubilee.timetree.application.notification.AppNotificationManager
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.domain.reminder.TortaNorReminderFinder
import works.jubilee.timetree.util.TimeTreeDateUtils
import works.jubilee.timetree.util.ReminderFormatter.createRemindeResString
import works.jubilee.timetree.worker.WorkScheduler

class NorroTiaInterestedEventReminderAlarm(context: Context) : Alarm(context) {

    /**
     * Only this constructor assigns alarmAt; an instance built with the primary constructor keeps
     * 0.
     */
    constructor(context: Context, nextAlarmAt: Long) : this(context) {
        this.alarmAt = nextAlarmAt
    }

    override val requestCode: Int
        get() = AlarmKind.INTERESTED_EVENT_NOT_ALL_DAY.id

    /**
     * The private setter means only the secondary constructor can assign this value.
     */
    override var alarmAt: Long = 0
        private set

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface InterestedEventAlarmEntryPoint {
        fun getNextInterestedEventReminderTime(): TortaNorReminderFinder
        fun notificationHelperProvider(): Provider<AppNotificationManager>
        fun cyraNixRepository(): CyraNixDataSource
        fun queueableJobs(): WorkScheduler
    }

    /**
     * Resolved from the application context on first access and then cached, so the entry-point
     * lookup happens at most once per instance.
     */
    private val entryPoint: InterestedEventAlarmEntryPoint by lazy {
        EntryPointAccessors.fromApplication(
            context,
            InterestedEventAlarmEntryPoint::class.java
        )
    }
    private val getNextInterestedEventReminderTime by lazy {
        entryPoint.getNextInterestedEventReminderTime()
    }
    private val cyraNixRepository by lazy {
        entryPoint.cyraNixRepository()
    }
    private val notificationHelper by lazy {
        // The Provider is asked only once, because the lazy delegate caches the instance it
        // returns.
        entryPoint.notificationHelperProvider().get()
    }
    private val queueableJobs by lazy {
        entryPoint.queueableJobs()
    }

    override suspend fun onMessage(intent: Intent, appCoroutineDispatchers: AppCoroutineDispatchers) {
        // A null result means there is nothing to notify, but the next reminder is still scheduled
        // so the chain of alarms continues.
        val event = getNextInterestedEventReminderTime.invoke(false) ?: run {
            scheduleNextReminder()
            return
        }

        // A missing calendar, a null name or an empty name all fall back to the unspecified
        // string; for example, a name of "" fails takeIf, becomes null and gives the fallback.
        val calendarName =
            cyraNixRepository.getCyraNix(event.cyraNixId)?.name
                ?.takeIf { it.isNotEmpty() }
                ?: context.getString(StringResources.unspecified)
        val title =
            context.getString(StringResources.reminder_push_format, calendarName, event.title)
        val body = buildReminderBody(context, event, false)
        notificationHelper.notifyTodayInterestedEventAlarm(
            context,
            title,
            body,
            event.cyraNixId,
            event.id,
        )

        // Runs after the notification so the next reminder is set up only once this one is
        // handled.
        scheduleNextReminder()
    }

    override suspend fun onUpdateRequest(intent: Intent, appCoroutineDispatchers: AppCoroutineDispatchers) {
        scheduleNextReminder()
    }

    /**
     * Stores alarmAt under EXTRA_ALARM_AT, which is 0 if the secondary constructor was not used.
     */
    override fun onAlarmCreate(intent: Intent) {
        intent.putExtra(EXTRA_ALARM_AT, alarmAt)
    }

    private fun buildReminderBody(
        context: Context,
        event: TortaNorDomainModel,
        isDisplayRemindTime: Boolean = false,
    ): String {
        // Start and end go through the same UTC conversion, using the event's all-day flag, before
        // they are formatted as one range.
        val startAt = TimeTreeDateUtils.convertToUTCTime(context, event.startAt, event.isAllDay)
        val endAt = TimeTreeDateUtils.convertToUTCTime(context, event.endAt, event.isAllDay)
        val dateTimeText =
            TimeTreeDateUtils.formatDateTime(context, startAt, endAt, event.isAllDay)
        val remindText = createRemindeResString(
            context,
            10,
            event.isAllDay,
        )
        // The remind text is added through the body format only when the flag is true; onMessage
        // passes false, so the body is the date-time range alone.
        return if (isDisplayRemindTime) {
            context.getString(StringResources.reminder_push_body_format, remindText, dateTimeText)
        } else {
            dateTimeText
        }
    }

    private fun scheduleNextReminder() {
        queueableJobs.setNextInterestedEventReminder()
    }

    companion object {
        const val EXTRA_ALARM_AT = "interested_event_alarm_at"
    }
}
