/*
 * Schedules one daily gift notification for a calendar. invoke runs a chain of eligibility checks,
 * then clears the stored Everyday reminders and their alarms, then loads the day's event. If an
 * event is returned, it builds the message body from the calendar name and event name. It stores
 * the notification as a waiting Everyday row through the reminder DAO and sets an alarm for the
 * computed time.
 */
package works.jubilee.timetree.domain.gift

import android.content.Context
import bx.GiftNotification
import bx.GiftStatus
import bx.GiftType
import kotlinx.coroutines.rx2.await
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import app.resources4.StringResources
import kotlinx.coroutines.coroutineScope
import works.jubilee.timetree.application.alarm.AlarmController
import works.jubilee.timetree.application.alarm.GiftNotificationAlarm
import works.jubilee.timetree.data.database.TimeTreeDatabase
import works.jubilee.timetree.data.database.dao.GiftNotificationReminderDao
import works.jubilee.timetree.data.state.TodayPushSettings
import works.jubilee.timetree.gift.domain.GiftAvailabilityChecker
import works.jubilee.timetree.gift.domain.GiftNotificationDailyEvent
import works.jubilee.timetree.gift.domain.SuspendNotificationDailyEventLoader
import works.jubilee.timetree.premium.domain.SubscriptionPreferences
import works.jubilee.timetree.repository.calendar.CalendarRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import javax.inject.Inject
import javax.inject.Provider

class GiftNotificationScheduler2 @Inject constructor(
    private val context: Context,
    private val giftConfig: GiftAvailabilityChecker,
    private val premiumManager: Provider<SubscriptionPreferences>,
    private val getGiftNotificationDailyEvent: Provider<SuspendNotificationDailyEventLoader>,
    private val alarmController: AlarmController,
    private val localUserRepository: Provider<LocalUserRepository>,
    private val calendarRepository: Provider<CalendarRepository>,
    timeTreeDatabase: TimeTreeDatabase,
    private val notificationPushState: Provider<TodayPushSettings>
) {
    /**
     * The DAO is only taken from the database on first use, so creating the scheduler does not
     * touch the database.
     */
    private val dao: GiftNotificationReminderDao by lazy {
        timeTreeDatabase.giftNotificationReminderDao()
    }

    /**
     * Every early return comes before cancelEverydayReminders, so a failed check leaves earlier
     * everyday reminders and alarms in place.
     */
    suspend operator fun invoke(calendarId: Long) = coroutineScope {
        if (!giftConfig.canShowGift()) return@coroutineScope
        // プレミアム加入済なら通知は表示しない
        if (premiumManager.get().isPremiumEnabled) return@coroutineScope
        // 広告非表示ユーザーは通知を表示しない
        val user = localUserRepository.get().user
        // A null user passes this check; only a known user who is not ad-showable stops
        // scheduling.
        if (user != null && !user.isUserAdShowable) return@coroutineScope
        if (!notificationPushState.get().isGiftNotificationEnabled) return@coroutineScope
        if (!notificationPushState.get().isPushAlertEnabled) return@coroutineScope
        // Cancelling runs before the event is loaded, so when the loader returns null the calendar
        // ends with no pending everyday reminder.
        cancelEverydayReminders()
        val event = getGiftNotificationDailyEvent.get()(calendarId) ?: return@coroutineScope
        scheduleGiftNotification(calendarId, event)
    }

    /**
     * Each stored Everyday row's alarm is cancelled by building an alarm with the same time and
     * tag; the rows are deleted only after the loop, while their times are still available.
     */
    private suspend fun cancelEverydayReminders() {
        val reminders = dao.select(GiftType.Everyday.type)
        reminders.forEach { r ->
            alarmController.cancelAlarm(
                GiftNotificationAlarm(
                    context,
                    r.alarmAt,
                    "push_suggest_everyday"
                )
            )
        }
        dao.delete(GiftType.Everyday.type)
    }

    private suspend fun scheduleGiftNotification(
        calendarId: Long,
        giftNotificationDailyEvent: GiftNotificationDailyEvent
    ) {
        // The awaited load is a suspending call; if it fails, the error leaves invoke after the
        // old reminders are already gone.
        val calendar = calendarRepository.get().load(calendarId).await()
        val body =
            context.getString(
                giftNotificationDailyEvent.type.notificationMessage,
                calendar.name,
                giftNotificationDailyEvent.eventName
            )
        val allDay = giftNotificationDailyEvent.allDay
        // The start and end epoch millis are read as UTC times, and getAlarmAt picks the
        // notification time from them and the all-day flag.
        val start = Instant.ofEpochMilli(giftNotificationDailyEvent.startAt).atZone(ZoneOffset.UTC)
        val end = Instant.ofEpochMilli(giftNotificationDailyEvent.endAt).atZone(ZoneOffset.UTC)
        val notificationAt = giftNotificationDailyEvent.getAlarmAt(allDay, start, end)
        val entity =
            GiftNotification(
                giftNotificationDailyEvent.eventId,
                notificationAt,
                body,
                giftNotificationDailyEvent.campaignUrl,
                giftNotificationDailyEvent.eventName,
                GiftType.Everyday.type,
                GiftStatus.Waiting.status,
                context.getString(StringResources.gift_notification_title)
            )
        // The row stores the same notificationAt that the alarm uses, so a later
        // cancelEverydayReminders can rebuild and cancel this alarm from the row.
        dao.upsert(entity)

        alarmController.setAlarm(
            GiftNotificationAlarm(
                context,
                notificationAt,
                "push_suggest_everyday"
            )
        )
    }
}
