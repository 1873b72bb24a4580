/*
 * Handles gift reminder alarms. onAlarmCreate puts the alarm time and type into the alarm intent.
 * onMessage later reads them back, finds the waiting reminder for that time and checks push
 * settings, staleness and a weekly limit. If every check passes, it shows the notification, logs
 * an impression and stores the reminder as completed. Dependencies come from the Hilt singleton
 * entry point.
 */
package works.jubilee.timetree.application.alarm

import android.content.Context
import android.content.Intent
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import giftnotification.GiftStatus
import giftnotification.GiftType
import app.resources4.StringResources
import javax.inject.Provider
import org.threeten.bp.Instant as Instant2
import org.threeten.bp.LocalDateTime as LocalDateTime2
import org.threeten.bp.ZoneOffset as ZoneOffset2
import works.jubilee.timetree.application.notification.AppNotificationManager
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.atEndOfDay
import works.jubilee.timetree.data.database.TimeTreeDatabase
import works.jubilee.timetree.data.state.TodayPushSettings
import works.jubilee.timetree.eventlogger.AnalyticsEvent.GiftImpressionEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.gift.domain.GiftPreferences
import works.jubilee.timetree.util.DateTimeUtils

class GiftNotificationAlarm constructor(
    context: Context,
    nextAlarmAt: Long = 0L,
    val type: String? = null
) : Alarm(context) {

    @dagger.hilt.EntryPoint
    @InstallIn(SingletonComponent::class)
    interface EntryPoint {
        fun notificationHelperProvider(): Provider<AppNotificationManager>
        fun timeTreeDataBase(): TimeTreeDatabase
        fun giftManager(): GiftPreferences
        fun notificationPushState(): Provider<TodayPushSettings>
        fun nowProvider(): Provider<LocalDateTime2>
        fun giftEventLogger(): EventLogger
    }

    /**
     * Resolved lazily on first access, so the lookup only happens when onMessage actually runs.
     */
    val entryPoint: EntryPoint by lazy {
        EntryPointAccessors.fromApplication(context, EntryPoint::class.java)
    }

    override val requestCode: Int = BaseAlarm.AlarmType.GIFT.id

    /**
     * Starts as the constructor value and is replaced in onMessage by the time carried in the
     * intent.
     */
    override var alarmAt: Long = nextAlarmAt

    /**
     * These extras are read back in onMessage under the same keys; type may be null, which
     * onMessage turns into an empty string.
     */
    override fun onAlarmCreate(intent: Intent) {
        intent.putExtra(EXTRA_ALARM_AT, alarmAt)
        intent.putExtra(EXTRA_TYPE, type)
    }

    override suspend fun onMessage(intent: Intent, appCoroutineDispatchers: AppCoroutineDispatchers) {
        // A null settings object skips this check, but when settings exist, both gift and push
        // alerts must be enabled.
        val pushState = entryPoint.notificationPushState().get()
        if (pushState != null) {
            if (!pushState.isGiftNotificationEnabled || !pushState.isPushAlertEnabled) return
        }
        // A missing extra yields Long.MAX_VALUE, and that value is then used for the reminder
        // lookup.
        alarmAt = intent.getLongExtra(EXTRA_ALARM_AT, Long.MAX_VALUE)
        val reminderDao = entryPoint.timeTreeDataBase().giftNotificationReminderDao()
        val reminder = reminderDao.selectWaitingAlarm(alarmAt) ?: return

        // The epoch milliseconds are read as UTC wall-clock time. The alarm is skipped once
        // atEndOfDay of that time is earlier than the current time from nowProvider.
        val dateTime = LocalDateTime2.ofInstant(Instant2.ofEpochMilli(alarmAt), ZoneOffset2.UTC)
        if (dateTime.atEndOfDay() < entryPoint.nowProvider().get()) return
        // Everyday reminders are shown at most once a week
        if (GiftType.get(reminder.type) == GiftType.Everyday) {
            val timestamp = intent.getLongExtra(EXTRA_ALARM_AT, Long.MAX_VALUE)
            // If the last stored timestamp is T and this alarm is at T plus six days, the gap is
            // under MILLIS_OF_WEEK. The alarm is then dropped and T stays stored, so the next
            // Everyday alarm is still measured from T.
            if (timestamp - entryPoint.giftManager().timestampOfGiftNotificationAlarm < DateTimeUtils.MILLIS_OF_WEEK) return
            entryPoint.giftManager().timestampOfGiftNotificationAlarm = timestamp
        }
        // A reminder without its own title uses the gift_notification_title string resource.
        val notification = GiftCampaignNotification(
            title = reminder.notificationTitle ?: context.getString(StringResources.gift_notification_title),
            message = reminder.notificationMessage,
            url = reminder.giftUrl,
            type = intent.getStringExtra(EXTRA_TYPE) ?: "",
            keyword = reminder.keyword,
            eventId = reminder.eventId
        )
        entryPoint.notificationHelperProvider().get().notifyGiftCampaignMessage(context, notification)
        // The impression is logged only after the notification was posted, with an empty second
        // value and empty strings for a missing keyword or event id.
        entryPoint.giftEventLogger().logEvent(
            GiftImpressionEvent(
                GiftImpressionEvent.GiftImpressionType.get(notification.type),
                "",
                notification.keyword ?: "",
                notification.eventId ?: "",
                notification.url
            )
        )
        // Any earlier return leaves the reminder status unchanged; only a shown notification
        // reaches this upsert.
        reminder.status = GiftStatus.Completed.status
        entryPoint.timeTreeDataBase().giftNotificationReminderDao().upsert(reminder)
    }

    /**
     * Update requests do nothing for this alarm type.
     */
    override suspend fun onUpdateRequest(
        intent: Intent,
        appCoroutineDispatchers: AppCoroutineDispatchers
    ) {
    }

    companion object {
        private const val EXTRA_ALARM_AT = "alarm_at"
        private const val EXTRA_TYPE = "type"
    }

}
